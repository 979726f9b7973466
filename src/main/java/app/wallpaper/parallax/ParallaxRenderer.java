/*
 * Renders the three layers as textured full-screen quads on the GL thread while sensor events
 * arrive on another thread. loadLayers decodes the bitmaps and flags them for upload, and
 * onSurfaceCreated builds the program and textures. onDrawFrame uploads any pending bitmaps and
 * then draws each layer with its own shift.
 */
package app.wallpaper.parallax;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.storage.PrefsManager;

/**
 * Draws the three layer images of a 3D wallpaper full screen, back to front. The device's turn,
 * read from the motion sensor, shifts each layer; nearer layers move further, and the
 * "moving_range" setting (0 to 20, default 10) scales the whole shift.
 */
public class ParallaxRenderer implements GLSurfaceView.Renderer, SensorEventListener {

    /** The largest shift, in screen widths, at the full moving range of 20. */
    public static final float MAX_SHIFT = 0.1f;

    /**
     * Only the first three entries are read, in the order back, middle, front.
     */
    public List<String> layerPaths;
    /**
     * Replaced as a whole array and never filled in place, so a frame sees either the old set or
     * the new one.
     */
    public Bitmap[] layers;
    /**
     * Set by the loading thread and cleared on the GL thread once the textures hold the bitmaps.
     */
    public volatile boolean uploadPending;
    /**
     * Written by sensor events and read by each frame, kept between -1 and 1.
     */
    public volatile float tiltX;
    public volatile float tiltY;
    /**
     * Zero means no event has been seen yet, so the first event only records its time.
     */
    public long lastEventTime;
    public int program;
    public int[] textures = new int[3];
    public FloatBuffer quad;

    /** Decodes the layers named by layerPaths; true when all three could be read. */
    public boolean loadLayers() {
        if (layerPaths == null || layerPaths.size() < 3) {
            // On failure layers keep their previous value, so an earlier set goes on drawing.
            return false;
        }
        Bitmap[] decoded = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            decoded[i] = BitmapFactory.decodeFile(layerPaths.get(i));
            if (decoded[i] == null) {
                return false;
            }
        }
        // Assigned only after all three decode, so a partly read set is never drawn.
        layers = decoded;
        uploadPending = true;
        return true;
    }

    /** The horizontal and vertical shift of a layer (0 back, 2 front), in screen widths. */
    public float[] layerShift(int layer) {
        // The setting is read on every call, three times per frame, so a change shows on the next
        // frame.
        int range = PrefsManager.getInstance().prefs.getInt("moving_range", 10);
        // At range 10 and layer 2 the scale is 0.1 × 10 / 20 × 3 / 3 = 0.05, so a tilt of 0.5
        // shifts the layer 0.025 screen widths. Layer 0 moves a third of that.
        float scale = MAX_SHIFT * range / 20f * (layer + 1) / 3f;
        return new float[]{tiltX * scale, tiltY * scale};
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The gyroscope gives turn rates in rad/s; summing them over time gives how far the device
        // has turned, held to one radian either way.
        if (lastEventTime != 0) {
            // Timestamps are in nanoseconds. Events 20 ms apart at 0.5 rad/s add 0.01 to the tilt.
            float dt = (event.timestamp - lastEventTime) / 1e9f;
            // The turn about the device's y axis moves the layers sideways, and the turn about the
            // x axis moves them up and down.
            tiltX = Math.max(-1f, Math.min(1f, tiltX + event.values[1] * dt));
            tiltY = Math.max(-1f, Math.min(1f, tiltY + event.values[0] * dt));
        }
        lastEventTime = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The quad is scaled by 1.1, so it reaches 0.1 past each edge in clip space. The shift is
        // doubled because clip space is 2 units wide. The v coordinate is flipped because the
        // bitmap's top row is uploaded at v = 0.
        String vertex = "attribute vec2 pos; uniform vec2 shift; varying vec2 uv;"
                + "void main() { uv = vec2(pos.x * 0.5 + 0.5, 0.5 - pos.y * 0.5);"
                + " gl_Position = vec4(pos * 1.1 + shift * 2.0, 0.0, 1.0); }";
        String fragment = "precision mediump float; uniform sampler2D tex; varying vec2 uv;"
                + "void main() { gl_FragColor = texture2D(tex, uv); }";
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        // The corners are ordered bottom-left, bottom-right, top-left, top-right, so a triangle
        // strip of four vertices covers the rectangle.
        float[] corners = {-1, -1, 1, -1, -1, 1, 1, 1};
        // GL reads vertex data from a direct buffer in native byte order, at 4 bytes per float.
        quad = ByteBuffer.allocateDirect(corners.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(corners).position(0);
        GLES20.glGenTextures(3, textures, 0);
        // Alpha blending lets the back layers show through the clear parts of the nearer ones.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // A new GL context starts with empty textures, so any layers already loaded must be
        // uploaded again.
        uploadPending = layers != null;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Read once into a local, so a release that nulls layers mid-frame cannot break this
        // frame.
        Bitmap[] current = layers;
        if (current == null) {
            return;
        }
        if (uploadPending) {
            for (int i = 0; i < 3; i++) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                // The bitmaps stay referenced after upload, so a new surface can upload them
                // again.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current[i], 0);
            }
            uploadPending = false;
        }
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "pos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, quad);
        // The layers are drawn back to front, so the front layer ends on top.
        for (int i = 0; i < 3; i++) {
            float[] shift = layerShift(i);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "shift"), shift[0], shift[1]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
