/*
 * A plain holder for one caller's display text and media paths, with no checks on its fields.
 */
package model;

/**
 * One caller. Built-in callers hold resource ids as decimal strings in imagePath and videoPath;
 * saved callers hold the URIs that were picked.
 */
public class ContactItem {
    public String name;
    public String number;
    public String imagePath;
    public String videoPath;
}
