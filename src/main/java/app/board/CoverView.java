/*
 * A view holding a region name, with refresh and reset hooks.
 */
package app.board;

public interface CoverView {
    void setRegionName(String name);

    String getRegionName();

    void refresh();

    void reset();
}
