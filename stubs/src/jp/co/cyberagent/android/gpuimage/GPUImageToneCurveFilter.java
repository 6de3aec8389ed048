package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for GPUImage 1.x's tone curve filter (not served): it reads a Photoshop .acv
 * curve file (composite, red, green, blue point lists) as the real one does, and keeps the
 * points; nothing is rendered.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    private final List<PointF[]> curves = new ArrayList<PointF[]>();

    public void setFromCurveFileInputStream(InputStream input) {
        curves.clear();
        try {
            readShort(input); // version
            int count = readShort(input);
            for (int i = 0; i < count; i++) {
                int points = readShort(input);
                PointF[] curve = new PointF[points];
                for (int j = 0; j < points; j++) {
                    int y = readShort(input);
                    int x = readShort(input);
                    curve[j] = new PointF(x / 255f, y / 255f);
                }
                curves.add(curve);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        if (high < 0 || low < 0) {
            throw new IOException("curve file ends early");
        }
        return (high << 8) | low;
    }
}
