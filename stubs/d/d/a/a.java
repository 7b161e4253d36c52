// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package d.d.a;

/** The SDK's drawable of an AE composition. */
public class a {
    private final n composition;

    public a(n composition) {
        this.composition = composition;
    }

    public n getComposition() {
        return composition;
    }
}
