/*
 * Holds one activity's display values: its name, start and end date strings, a duration string and
 * an int value, set by the constructor or the setters and returned unchanged by the getters.
 */
package mss.project1;

public class ListaActividades {

    private String activ;
    private String fechaInAct;
    private String fechaTeAct;
    private String durAct;
    private int imgSubAct;

    /**
     * Leaves every string null and imgSubAct at 0 until the setters fill them.
     */
    ListaActividades(){}
    ListaActividades(String activ, String fechaInAct, String fechaTeAct, String durAct, int imgSubAct){
        this.activ = activ;
        this.fechaInAct = fechaInAct;
        this.fechaTeAct = fechaTeAct;
        this.durAct = durAct;
        this.imgSubAct=imgSubAct;
    }

    public String getActividad() { return activ; }
    public String getFechaInAct() { return fechaInAct; }
    public String getFechaTeAct() { return fechaTeAct; }
    public String getDurAct() { return durAct; }
    public int getImgSubAct() { return imgSubAct; }
    public void setActividad(String activ) { this.activ = activ; }
    public void setFechaInAct(String fechaInAct) { this.fechaInAct = fechaInAct; }
    public void setFechaTeAct(String fechaTeAct) { this.fechaTeAct = fechaTeAct; }
    public void setDurAct(String durAct) { this.durAct = durAct; }
    public void setImgSubAct(int imgSubAct) { this.imgSubAct = imgSubAct; }
}
