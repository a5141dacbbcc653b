package app.model;

public class CityOption {
    public int id;
    public String label;

    public CityOption(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
