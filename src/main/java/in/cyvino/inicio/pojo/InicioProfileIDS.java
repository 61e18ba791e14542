/*
 * Wraps a single int id that reads 0 until setId runs.
 */
package in.cyvino.inicio.pojo;

public class InicioProfileIDS {

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
