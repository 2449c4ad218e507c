/*
 * Holds the table names, column names and CREATE TABLE statements for three tables: proyecto,
 * actividad and subactividad. Each DDL string is built by concatenating the column constants, so a
 * column name is written once and reused wherever the constants are referenced. Every member is a
 * static final String built only from literals, which makes each one a compile-time constant that
 * Java copies into any class that uses it. Changing a value therefore requires recompiling those
 * classes. The statements use plain "create table" without IF NOT EXISTS, so running one against a
 * database where that table already exists fails rather than altering the table.
 */
package mss.project1.utilidades.Utilidades;

/**
 * Only static constants live here, so callers read them through the class name and never need an
 * instance.
 */
public class Utilidades {
    /**
     * The public constructor creates an object with no fields of its own, so an instance adds
     * nothing beyond the static members.
     */
    public Utilidades() {
    }

    //Constantes campos tabla proyecto
    public static final String TABLA_PROYECTO = "proyecto";
    /**
     * Key of proyecto, declared "integer PRIMARY KEY ASC", so each row needs a distinct integer.
     * With the next column, CREAR_TABLA_PROYECTO begins "create table proyecto (proyId integer
     * PRIMARY KEY ASC, proyName text, ...".
     */
    public static final String CAMPO_ID = "proyId";
    /**
     * This and the remaining proyecto columns are all typed text, so phone numbers and mail
     * addresses are stored as strings. No length or format is checked by the schema.
     */
    public static final String CAMPO_PROYECTO = "proyName";
    public static final String CAMPO_CONTACTO = "proyContName";
    public static final String CAMPO_ENCARGADO = "proyMgrName";
    public static final String CAMPO_TEL_ENC = "proyMgrTel";
    public static final String CAMPO_TEL_CONTACTO = "proyConTel";
    /**
     * The value is spelled "proyAdress" and used as is, so every query must use this exact
     * spelling to match the created column.
     */
    public static final String CAMPO_DIRECC_PROYECTO = "proyAdress";
    /**
     * The status is a free text column, so the schema itself does not limit which values may be
     * stored.
     */
    public static final String CAMPO_STATUS = "proyStatus";
    /**
     * In CREAR_TABLA_PROYECTO this column comes after proyContMail, the reverse of the order
     * declared here. Code that reads columns by position must follow the DDL order, not the order
     * of these declarations.
     */
    public static final String CAMPO_MGR_MAIL = "proyMgrMail";
    public static final String CAMPO_CONT_MAIL = "proyContMail";

    //Constantes campos tabla actividad
    public static final String TABLA_ACT = "actividad";
    /**
     * Integer key of actividad, declared both PRIMARY KEY and UNIQUE, making it the only integer
     * column among the 49 columns of that table.
     */
    public static final String CAMPO_ACT_ID = "actId";
    /**
     * The twelve act columns pair by their numeric suffix with the fiact, ftact and dact columns
     * below. For example, act3, fiact3, ftact3 and dact3 all belong to slot 3, so a row holds at
     * most twelve such slots in fixed columns.
     */
    public static final String CAMPO_ACT1 = "act1";
    public static final String CAMPO_ACT2 = "act2";
    public static final String CAMPO_ACT3 = "act3";
    public static final String CAMPO_ACT4 = "act4";
    public static final String CAMPO_ACT5 = "act5";
    public static final String CAMPO_ACT6 = "act6";
    public static final String CAMPO_ACT7 = "act7";
    public static final String CAMPO_ACT8 = "act8";
    public static final String CAMPO_ACT9 = "act9";
    public static final String CAMPO_ACT10 = "act10";
    public static final String CAMPO_ACT11 = "act11";
    public static final String CAMPO_ACT12 = "act12";
    /**
     * All twelve fiact columns are text. The schema stores whatever string is given and does no
     * date or number checking.
     */
    public static final String CAMPO_FIACT1 = "fiact1";
    public static final String CAMPO_FIACT2 = "fiact2";
    public static final String CAMPO_FIACT3 = "fiact3";
    public static final String CAMPO_FIACT4 = "fiact4";
    public static final String CAMPO_FIACT5 = "fiact5";
    public static final String CAMPO_FIACT6 = "fiact6";
    public static final String CAMPO_FIACT7 = "fiact7";
    public static final String CAMPO_FIACT8 = "fiact8";
    public static final String CAMPO_FIACT9 = "fiact9";
    public static final String CAMPO_FIACT10 = "fiact10";
    public static final String CAMPO_FIACT11 = "fiact11";
    public static final String CAMPO_FIACT12 = "fiact12";
    /**
     * The ftact group follows the same 1 to 12 numbering, and its columns come after all the fiact
     * columns in the created table.
     */
    public static final String CAMPO_FTACT1 = "ftact1";
    public static final String CAMPO_FTACT2 = "ftact2";
    public static final String CAMPO_FTACT3 = "ftact3";
    public static final String CAMPO_FTACT4 = "ftact4";
    public static final String CAMPO_FTACT5 = "ftact5";
    public static final String CAMPO_FTACT6 = "ftact6";
    public static final String CAMPO_FTACT7 = "ftact7";
    public static final String CAMPO_FTACT8 = "ftact8";
    public static final String CAMPO_FTACT9 = "ftact9";
    public static final String CAMPO_FTACT10 = "ftact10";
    public static final String CAMPO_FTACT11 = "ftact11";
    public static final String CAMPO_FTACT12 = "ftact12";
    /**
     * The dact columns close the actividad table. Counting actId plus four groups of twelve gives
     * 1 + 48 = 49 columns.
     */
    public static final String CAMPO_DACT1 = "dact1";
    public static final String CAMPO_DACT2 = "dact2";
    public static final String CAMPO_DACT3 = "dact3";
    public static final String CAMPO_DACT4 = "dact4";
    public static final String CAMPO_DACT5 = "dact5";
    public static final String CAMPO_DACT6 = "dact6";
    public static final String CAMPO_DACT7 = "dact7";
    public static final String CAMPO_DACT8 = "dact8";
    public static final String CAMPO_DACT9 = "dact9";
    public static final String CAMPO_DACT10 = "dact10";
    public static final String CAMPO_DACT11 = "dact11";
    public static final String CAMPO_DACT12 = "dact12";

    //Constantes campos tabla subactividad
    public static final String TABLA_SUBACT = "subactividad";
    /**
     * Integer key of subactividad, declared PRIMARY KEY and UNIQUE like actId.
     */
    public static final String CAMPO_SUBACT_ID = "subActId";
    /**
     * This integer column has no REFERENCES clause, so the database does not check that its value
     * matches any proyId in proyecto. Any such link has to be kept by the code that writes rows.
     */
    public static final String CAMPO_SUBPROY_ID = "subActProyId";
    /**
     * A single text column named "act" sits before the numbered groups, so each subactividad row
     * carries one act value alongside its twelve sub slots.
     */
    public static final String CAMPO_ACT = "act";
    /**
     * The subact, fisubact, ftsubact and dsubact groups mirror the four actividad groups with the
     * same 1 to 12 suffixes. For example, subact7 pairs with fisubact7, ftsubact7 and dsubact7.
     */
    public static final String CAMPO_SUBACT1 = "subact1";
    public static final String CAMPO_SUBACT2 = "subact2";
    public static final String CAMPO_SUBACT3 = "subact3";
    public static final String CAMPO_SUBACT4 = "subact4";
    public static final String CAMPO_SUBACT5 = "subact5";
    public static final String CAMPO_SUBACT6 = "subact6";
    public static final String CAMPO_SUBACT7 = "subact7";
    public static final String CAMPO_SUBACT8 = "subact8";
    public static final String CAMPO_SUBACT9 = "subact9";
    public static final String CAMPO_SUBACT10 = "subact10";
    public static final String CAMPO_SUBACT11 = "subact11";
    public static final String CAMPO_SUBACT12 = "subact12";
    /**
     * The fisubact columns are text, matching the fiact columns in actividad.
     */
    public static final String CAMPO_FISUBACT1 = "fisubact1";
    public static final String CAMPO_FISUBACT2 = "fisubact2";
    public static final String CAMPO_FISUBACT3 = "fisubact3";
    public static final String CAMPO_FISUBACT4 = "fisubact4";
    public static final String CAMPO_FISUBACT5 = "fisubact5";
    public static final String CAMPO_FISUBACT6 = "fisubact6";
    public static final String CAMPO_FISUBACT7 = "fisubact7";
    public static final String CAMPO_FISUBACT8 = "fisubact8";
    public static final String CAMPO_FISUBACT9 = "fisubact9";
    public static final String CAMPO_FISUBACT10 = "fisubact10";
    public static final String CAMPO_FISUBACT11 = "fisubact11";
    public static final String CAMPO_FISUBACT12 = "fisubact12";
    /**
     * The ftsubact group is numbered 1 to 12, like ftact.
     */
    public static final String CAMPO_FTSUBACT1 = "ftsubact1";
    public static final String CAMPO_FTSUBACT2 = "ftsubact2";
    public static final String CAMPO_FTSUBACT3 = "ftsubact3";
    public static final String CAMPO_FTSUBACT4 = "ftsubact4";
    public static final String CAMPO_FTSUBACT5 = "ftsubact5";
    public static final String CAMPO_FTSUBACT6 = "ftsubact6";
    public static final String CAMPO_FTSUBACT7 = "ftsubact7";
    public static final String CAMPO_FTSUBACT8 = "ftsubact8";
    public static final String CAMPO_FTSUBACT9 = "ftsubact9";
    public static final String CAMPO_FTSUBACT10 = "ftsubact10";
    public static final String CAMPO_FTSUBACT11 = "ftsubact11";
    public static final String CAMPO_FTSUBACT12 = "ftsubact12";
    /**
     * The dsubact group closes the table: 3 leading columns plus 48 numbered ones gives 51 columns
     * in subactividad.
     */
    public static final String CAMPO_DSUBACT1 = "dsubact1";
    public static final String CAMPO_DSUBACT2 = "dsubact2";
    public static final String CAMPO_DSUBACT3 = "dsubact3";
    public static final String CAMPO_DSUBACT4 = "dsubact4";
    public static final String CAMPO_DSUBACT5 = "dsubact5";
    public static final String CAMPO_DSUBACT6 = "dsubact6";
    public static final String CAMPO_DSUBACT7 = "dsubact7";
    public static final String CAMPO_DSUBACT8 = "dsubact8";
    public static final String CAMPO_DSUBACT9 = "dsubact9";
    public static final String CAMPO_DSUBACT10 = "dsubact10";
    public static final String CAMPO_DSUBACT11 = "dsubact11";
    public static final String CAMPO_DSUBACT12 = "dsubact12";

    //Constante que define la manera de crear las tablas
    public static final String CREAR_TABLA_PROYECTO = "create table " +
            TABLA_PROYECTO+" ("+
            CAMPO_ID+" integer PRIMARY KEY ASC, "+
            CAMPO_PROYECTO+" text, "+
            CAMPO_CONTACTO+" text, "+
            CAMPO_ENCARGADO+" text, "+
            CAMPO_TEL_ENC+" text, "+
            CAMPO_TEL_CONTACTO+" text, "+
            CAMPO_DIRECC_PROYECTO+" text,"+
            CAMPO_CONT_MAIL+" text, "+
            CAMPO_MGR_MAIL+" text, "+
            CAMPO_STATUS+" text )";

    /**
     * The column list is joined with ", " and the last column ends with " )". Adding a column
     * means inserting a new "name text, " piece before the final dact12 piece, or the SQL will not
     * parse.
     */
    public static final String CREAR_TABLA_ACT = "create table " +
            TABLA_ACT+" ("+
            CAMPO_ACT_ID+" integer PRIMARY KEY ASC UNIQUE, "+
            CAMPO_ACT1+" text, "+
            CAMPO_ACT2+" text, "+
            CAMPO_ACT3+" text, "+
            CAMPO_ACT4+" text, "+
            CAMPO_ACT5+" text, "+
            CAMPO_ACT6+" text, "+
            CAMPO_ACT7+" text, "+
            CAMPO_ACT8+" text, "+
            CAMPO_ACT9+" text, "+
            CAMPO_ACT10+" text, "+
            CAMPO_ACT11+" text, "+
            CAMPO_ACT12+" text, "+
            CAMPO_FIACT1+" text, "+
            CAMPO_FIACT2+" text, "+
            CAMPO_FIACT3+" text, "+
            CAMPO_FIACT4+" text, "+
            CAMPO_FIACT5+" text, "+
            CAMPO_FIACT6+" text, "+
            CAMPO_FIACT7+" text, "+
            CAMPO_FIACT8+" text, "+
            CAMPO_FIACT9+" text, "+
            CAMPO_FIACT10+" text, "+
            CAMPO_FIACT11+" text, "+
            CAMPO_FIACT12+" text, "+
            CAMPO_FTACT1+" text, "+
            CAMPO_FTACT2+" text, "+
            CAMPO_FTACT3+" text, "+
            CAMPO_FTACT4+" text, "+
            CAMPO_FTACT5+" text, "+
            CAMPO_FTACT6+" text, "+
            CAMPO_FTACT7+" text, "+
            CAMPO_FTACT8+" text, "+
            CAMPO_FTACT9+" text, "+
            CAMPO_FTACT10+" text, "+
            CAMPO_FTACT11+" text, "+
            CAMPO_FTACT12+" text, "+
            CAMPO_DACT1+" text, "+
            CAMPO_DACT2+" text, "+
            CAMPO_DACT3+" text, "+
            CAMPO_DACT4+" text, "+
            CAMPO_DACT5+" text, "+
            CAMPO_DACT6+" text, "+
            CAMPO_DACT7+" text, "+
            CAMPO_DACT8+" text, "+
            CAMPO_DACT9+" text, "+
            CAMPO_DACT10+" text, "+
            CAMPO_DACT11+" text, "+
            CAMPO_DACT12+" text )";
    /**
     * Built the same way as CREAR_TABLA_ACT, with subActProyId typed integer and act typed text
     * ahead of the numbered groups. Adding or renaming a constant here changes only tables created
     * later, not tables that already exist.
     */
    public static final String CREAR_TABLA_SUBACT = "create table " +
            TABLA_SUBACT+" ("+
            CAMPO_SUBACT_ID+" integer PRIMARY KEY ASC UNIQUE, "+
            CAMPO_SUBPROY_ID+" integer, "+
            CAMPO_ACT+" text, "+
            CAMPO_SUBACT1+" text, "+
            CAMPO_SUBACT2+" text, "+
            CAMPO_SUBACT3+" text, "+
            CAMPO_SUBACT4+" text, "+
            CAMPO_SUBACT5+" text, "+
            CAMPO_SUBACT6+" text, "+
            CAMPO_SUBACT7+" text, "+
            CAMPO_SUBACT8+" text, "+
            CAMPO_SUBACT9+" text, "+
            CAMPO_SUBACT10+" text, "+
            CAMPO_SUBACT11+" text, "+
            CAMPO_SUBACT12+" text, "+
            CAMPO_FISUBACT1+" text, "+
            CAMPO_FISUBACT2+" text, "+
            CAMPO_FISUBACT3+" text, "+
            CAMPO_FISUBACT4+" text, "+
            CAMPO_FISUBACT5+" text, "+
            CAMPO_FISUBACT6+" text, "+
            CAMPO_FISUBACT7+" text, "+
            CAMPO_FISUBACT8+" text, "+
            CAMPO_FISUBACT9+" text, "+
            CAMPO_FISUBACT10+" text, "+
            CAMPO_FISUBACT11+" text, "+
            CAMPO_FISUBACT12+" text, "+
            CAMPO_FTSUBACT1+" text, "+
            CAMPO_FTSUBACT2+" text, "+
            CAMPO_FTSUBACT3+" text, "+
            CAMPO_FTSUBACT4+" text, "+
            CAMPO_FTSUBACT5+" text, "+
            CAMPO_FTSUBACT6+" text, "+
            CAMPO_FTSUBACT7+" text, "+
            CAMPO_FTSUBACT8+" text, "+
            CAMPO_FTSUBACT9+" text, "+
            CAMPO_FTSUBACT10+" text, "+
            CAMPO_FTSUBACT11+" text, "+
            CAMPO_FTSUBACT12+" text, "+
            CAMPO_DSUBACT1+" text, "+
            CAMPO_DSUBACT2+" text, "+
            CAMPO_DSUBACT3+" text, "+
            CAMPO_DSUBACT4+" text, "+
            CAMPO_DSUBACT5+" text, "+
            CAMPO_DSUBACT6+" text, "+
            CAMPO_DSUBACT7+" text, "+
            CAMPO_DSUBACT8+" text, "+
            CAMPO_DSUBACT9+" text, "+
            CAMPO_DSUBACT10+" text, "+
            CAMPO_DSUBACT11+" text, "+
            CAMPO_DSUBACT12+" text )";
}
