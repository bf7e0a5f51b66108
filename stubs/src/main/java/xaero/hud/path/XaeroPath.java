// Stand-in for Xaero's Minimap's container path: folder names joined by '/'.
package xaero.hud.path;

public record XaeroPath(String path) {
    public XaeroPath resolve(String child) {
        return new XaeroPath(path + "/" + child);
    }

    @Override
    public String toString() {
        return path;
    }
}
