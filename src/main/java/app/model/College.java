/*
 * Plain holder for one college: a numeric id, a name and a city.
 */
package app.model;

public class College {
    public int id;
    public String name;
    public String city;

    public College(int id, String name, String city) {
        this.id = id;
        this.name = name;
        this.city = city;
    }
}
