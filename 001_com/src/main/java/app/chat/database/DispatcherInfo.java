/*
 * Plain holder for one dispatcher's image URL, name and status.
 */
package app.chat.database;

public class DispatcherInfo {
    public String imageUrl;
    public String name;
    public String status;
}
