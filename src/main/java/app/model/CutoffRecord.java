package app.model;

public class CutoffRecord {
    public String name, branch, category, year, status;

    public CutoffRecord(String name, String branch, String category, String year, String status) {
        this.name = name;
        this.branch = branch;
        this.category = category;
        this.year = year;
        this.status = status;
    }
}
