// Stand-in for the FreeWheel Android SDK, which has no public coordinate: the members its in-tree renderers call.
// It serves no ads; it keeps what the renderer tells it.
package tv.freewheel.renderers.interfaces;

public interface IRenderer {
    void load(IRendererContext rendererContext);

    void start();

    void stop();

    void pause();

    void resume();

    void resize();

    void setVolume(float volume);

    double getDuration();

    double getPlayheadTime();

    void dispose();
}
