package cn.lorrolix.frame;

/**
 * A screen shown while the files of the screen it leads to are loading.
 */
public class VLoadingScreen extends VScreen {
    protected VScreen loadScreen;

    public VLoadingScreen(VGame game) {
        super(game);
    }

    public VScreen getLoadScreen() {
        return loadScreen;
    }

    public void setLoadScreen(VScreen loadScreen) {
        this.loadScreen = loadScreen;
    }
}
