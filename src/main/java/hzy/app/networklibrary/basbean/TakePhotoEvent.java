/*
 * Carries a single path string, which is null until setPath is called.
 */
package hzy.app.networklibrary.basbean;

public class TakePhotoEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
