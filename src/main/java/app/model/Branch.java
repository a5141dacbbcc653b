/*
 * Plain holder for one branch entry: a numeric id, a name, a code and a rank, all set by the
 * constructor.
 */
package app.model;

public class Branch {
    public int id;
    public String name;
    public String code;
    public int rank;

    public Branch(int id, String name, String code, int rank) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.rank = rank;
    }
}
