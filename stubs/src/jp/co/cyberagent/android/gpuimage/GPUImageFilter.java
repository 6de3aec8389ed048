package jp.co.cyberagent.android.gpuimage;

/**
 * Plain stand-in for GPUImage 1.x's filter (an OpenGL ES renderer, not served): it takes the two
 * shader texts but compiles no program and draws nothing, so runOnDraw tasks never run. onInit,
 * onDestroy and onDrawArraysPre are the hooks subclasses override; this stand-in never calls them
 * because it has no GL thread.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    public void onInit() {
    }

    public void onDestroy() {
    }

    protected void onDrawArraysPre() {
    }

    /** No program is linked without GL: 0 is GL's "no program". */
    public int getProgram() {
        return 0;
    }

    protected void runOnDraw(Runnable runnable) {
    }
}
