/*
 * Carries the values of one displayed entry: project id and name, contact and manager details,
 * activity and subactivity names, start and end dates, progress and durations, all as strings,
 * plus an int imagen. Fields are filled either by the full constructor or one by one through the
 * setters, and the getters return them unchanged, or null when never set.
 */
package mss.project1;

public class ListaDesplegar {

    /**
     * Every value, including the id, the dates and the progress, is kept as a string; nothing is
     * parsed or checked here.
     */
    private String campoid, camponame, campocontname, campocontmail, campomgrname, actividad, subactividad, fechaInicio,
            fechaTermino, fechaInicioSubAct, fechaTerminoSubAct, avance, avancesubact, duracion, duracionsubact, campomgrmail;
    /**
     * imagen is written only through setImagen and starts at 0; nothing in this class reads it
     * back.
     */
    private int imagen;

    /**
     * Leaves all strings null so the setters can fill them.
     */
    ListaDesplegar() { }

    /**
     * The parameters follow a different order from the field declaration: avance and avancesubact
     * come right after subactividad, before the dates. All sixteen are strings, so a caller
     * passing them in field order still compiles but stores the values in the wrong fields; imagen
     * is not set here.
     */
    ListaDesplegar(String campoid, String camponame, String campocontname, String campocontmail, String campomgrname
            , String actividad, String subactividad, String avance, String avancesubact, String fechaInicio,
                       String fechaTermino, String fechaInicioSubAct, String fechaTerminoSubAct, String duracion, String duracionsubact, String campomgrmail) {
        this.campoid = campoid;
        this.camponame = camponame;
        this.campocontname = campocontname;
        this.campocontmail = campocontmail;
        this.campomgrname = campomgrname;
        this.actividad = actividad;
        this.subactividad = subactividad;
        this.avance = avance;
        this.avancesubact = avancesubact;
        this.fechaInicio = fechaInicio;
        this.fechaTermino = fechaTermino;
        this.fechaInicioSubAct = fechaInicioSubAct;
        this.fechaTerminoSubAct = fechaTerminoSubAct;
        this.duracion = duracion;
        this.duracionsubact = duracionsubact;
        this.campomgrmail = campomgrmail;
    }

    /**
     * Returns the id as the string it was stored as.
     */
    public String getCampoid() { return campoid; }

    public String getCamponame() { return camponame; }

    public String getCampocontname() {
        return campocontname;
    }

    public String getCampocontmail() {
        return campocontmail;
    }

    public String getCampomgrname() {
        return campomgrname;
    }

    public String getActividad() { return actividad; }

    public String getSubactividad() {
        return subactividad;
    }

    public String getAvance() {
        return avance;
    }

    public String getAvancesubact() {
        return avancesubact;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public String getFechaInicioSubAct() {
        return fechaInicioSubAct;
    }

    public String getFechaTerminoSubAct() {
        return fechaTerminoSubAct;
    }

    public String getDuracion() {
        return duracion;
    }

    public String getDuracionsubact() {
        return duracionsubact;
    }

    public String getCampomgrmail() {
        return campomgrmail;
    }

    /**
     * Sets the only value that neither constructor assigns.
     */
    public void setImagen(int imagen) { this.imagen = imagen; }

    public void setCampoid(String campoid) {
        this.campoid = campoid;
    }

    public void setCamponame(String camponame) {
        this.camponame = camponame;
    }

    public void setCampocontname(String campocontname) {
        this.campocontname = campocontname;
    }

    public void setCampocontmail(String campocontmail) {
        this.campocontmail = campocontmail;
    }

    public void setCampomgrname(String campomgrname) {
        this.campomgrname = campomgrname;
    }

    public void setActividad(String actividad) { this.actividad = actividad; }

    public void setSubactividad(String subactividad) {
        this.subactividad = subactividad;
    }

    public void setAvance(String avance) {
        this.avance = avance;
    }

    public void setAvancesubact(String avancesubact) {
        this.avancesubact = avancesubact;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public void setFechaInicioSubAct(String fechaInicioSubAct) { this.fechaInicioSubAct = fechaInicioSubAct; }

    public void setFechaTerminoSubAct(String fechaTerminoSubAct) { this.fechaTerminoSubAct = fechaTerminoSubAct; }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public void setDuracionsubact(String duracionsubact) {
        this.duracionsubact = duracionsubact;
    }

    public void setCampomgrmail(String campomgrmail) { this.campomgrmail = campomgrmail; }
}
