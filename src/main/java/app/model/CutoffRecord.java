/*
 * Plain holder for one cutoff row, keeping the code, institute, category, extension and year all
 * as strings, in constructor order.
 */
package app.model;

public class CutoffRecord {
    public String code, institute, category, extension, year;

    public CutoffRecord(String code, String institute, String category, String extension, String year) {
        this.code = code;
        this.institute = institute;
        this.category = category;
        this.extension = extension;
        this.year = year;
    }
}
