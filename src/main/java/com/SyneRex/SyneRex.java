/*
 * Wraps a GIF decoder as an App Inventor non-visible component. LoadGif resolves a file or asset
 * path, gives its bytes to the decoder and attaches a touch listener to an Image's view. Frames
 * are then taken one at a time by NextFrame, which overwrites a single PNG at guardar, or all at
 * once by GetFrames, which writes numbered PNGs under frames_gif. Both make pixels matching the
 * background colour transparent through eraseBG. MoveStart and MoveStop manage one timer, and
 * Frames, ImageDown and ImageUp raise component events. LoadGif must run before any frame method,
 * since nombre, guardar and the decoder's data are set only there.
 */
package com.SyneRex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import unnamed.GifTouchListener;
import unnamed.GifFrameTimer;

public class SyneRex extends AndroidNonvisibleComponent implements Component {
    public String nombre;
    public GifDecoder decoder = new GifDecoder();
    private CountDownTimer moveTimer = null;
    private Context context;
    private File framesDir;
    public File initialFile;
    public File appDirectoryFile,dir_files;
    public InputStream targetStream;
    public int colorfondo;
    public String guardar;
    public Bitmap gifBitmap=null;
    public boolean isRepl=false;


    /**
     * The defaults for apiLevel, assetPath and appDirectory are replaced in the constructor by
     * values read from the running device.
     */
    private int apiLevel = 28;
    private  String assetPath="/storage/emulated/0/Android/data/edu.mit.valvadex.aicompanion3/files";
    private  String assetSubdir="/ValvaDex/assets/";
    public String appDirectory = "/storage/emulated/0/Android/data/edu.mit.valvadex.aicompanion3/files/";

    private ImageView imageView = null;

    public SyneRex(ComponentContainer container) {
        super(container.$form());
        context = container.$context();
        // isRepl decides in LoadGif whether a bare file name is looked up under assetPath or
        // copied out of the packaged assets.
        if (form instanceof ReplForm) {
            // Es el companion Ai 2 o 3
            isRepl = true;
        }
        apiLevel = getApi();
        appDirectory=GetAndroidAppDirectory();
        appDirectoryFile=new File(appDirectory);
        // encontrar nueva api de external files dir en Ai2 companion
        if(apiLevel>=29) assetSubdir="/assets/";
        assetPath=appDirectory+assetSubdir;
    }



    public void Frames(String nombre) {
        EventDispatcher.dispatchEvent(this,"Frames",nombre);
    }

    /**
     * Returns the external files directory, creating it if it is missing. As a side effect it sets
     * dir_files from the package name, or from "Not_found." if the package lookup throws.
     */
    public String GetAndroidAppDirectory() {
        PackageManager packageManager = context.getPackageManager();
        String name=context.getPackageName();
        try {
            packageManager.getPackageInfo(name,0);
        } catch (Exception e) {
            name="Not_found.";
        }
        dir_files=new File("/storage/emulated/0/Android/data/"+name+"/files");

        if(!context.getExternalFilesDir(null).exists()) context.getExternalFilesDir(null).mkdirs();
        return context.getExternalFilesDir(null).getPath();

    }

  public int GetCurrentFrameIndex() {
    return decoder.getCurrentFrameIndex();
  }



    public int GetFrameCount() {
    return decoder.getFrameCount();
  }


  public void GetFrames() {
        // Drops a four-character extension, e.g. "cat.gif" becomes "cat", leaving nombre as it is
        // for the next call. This needs LoadGif to have set nombre first.
        String base=nombre.substring(0,nombre.length()-4);
        framesDir=new File(appDirectory+"/frames_gif");
        if (!framesDir.exists()) {
        framesDir.mkdirs();
    }
        // Each pass saves the decoder's current frame and then advances, so files are numbered
        // from 1, such as "cat1.png" and "cat2.png", starting from wherever the decoder stands.
        for(int x=1; x <=decoder.getFrameCount(); x++) {
            gifBitmap=decoder.getNextFrame();
            String path=framesDir+"/"+base+x+".png";
            // A failed write is only logged, and the loop still advances to the next frame.
            try (FileOutputStream out = new FileOutputStream(path)) {
                gifBitmap=eraseBG(gifBitmap,colorfondo);
                gifBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            decoder.advance();
        }



  }

  public int GetNextDelay() {
    return decoder.getNextDelay();
  }

    public void ImageDown(int x, int y, boolean touchedAlpha) {
        EventDispatcher.dispatchEvent(this,"ImageDown",x,y,touchedAlpha);
    }

    public void ImageUp(int x, int y, boolean touchedAlpha) {
        EventDispatcher.dispatchEvent(this,"ImageUp",x,y,touchedAlpha);
    }


    /**
     * A name with a slash is used as a path. A bare name such as "cat.gif" is prefixed with
     * assetPath in the companion; otherwise it is copied from the packaged assets to
     * appDirectory/cat.gif and read from there.
     */
    public void LoadGif(Image image,String objeto,int fondo) throws IOException {

        colorfondo=fondo;

        //  if(viene es nativo de sd card, pero nos encontramos en la Ia2 del movil,añade la ruta de assets)
        if (!objeto.contains("/")&&isRepl) {
            objeto=assetPath+objeto;
        }

        //viene como nativo pero en Ia3 integrado estamos ,moverlo a la ruta de assets de Ia2
        if (!objeto.contains("/")&&!isRepl) {
            AssetManager assetsManager = context.getAssets();
            // A missing asset or a failed copy is thrown to the caller; both streams are closed.
            try (InputStream inputStream =assetsManager.open(objeto);
                 OutputStream oos = new FileOutputStream(new File(appDirectory,objeto))) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    oos.write(buf, 0, len);
                }
                oos.flush();
            }
         objeto=appDirectory+"/"+objeto;

        }

        if(objeto.contains("/")){
            // For "/a/b/cat.gif", nombre becomes "cat.gif" and guardar becomes appDirectory plus
            // "/cat.gif", the file that NextFrame overwrites.
            nombre=objeto.substring(objeto.lastIndexOf("/") + 1);
            guardar=appDirectory+"/"+nombre;
            initialFile =  new File(objeto);
            targetStream = new FileInputStream(initialFile);
            int size = targetStream.available();
            decoder.read(targetStream,size,fondo);
            // One frame is read into gifBitmap and the decoder is advanced once before any frame
            // method runs.
            gifBitmap=decoder.getNextFrame();
            decoder.advance();
        }
        // The touch listener receives this component, which ties touches on the Image to this
        // instance.
        imageView = (ImageView) image.getView();
        GifTouchListener gifTouchListener = new GifTouchListener(this);
        imageView.setOnTouchListener(gifTouchListener);
    }


  public void MoveStart(int delay) {
        // Cancelling first stops any running timer before its reference is replaced, so only the
        // newest timer keeps going.
        cancelTimer();
        moveTimer = new GifFrameTimer(this,delay).start();
    }



    public void MoveStop() {
        cancelTimer();
    }

    /**
     * Each call advances the decoder one frame and rewrites the same file, returning the same path
     * every time. If the write fails it is logged and the path is still returned.
     */
    public String NextFrame() {
        gifBitmap=decoder.getNextFrame();
        decoder.advance();
        try (FileOutputStream out = new FileOutputStream(guardar)) {
            gifBitmap=eraseBG(gifBitmap,colorfondo);
            gifBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return guardar;

    }


  public String ReadFrame() {
    return guardar;
  }


  /**
   * moveTimer stays null until the first MoveStart. Afterwards it keeps pointing at the last
   * timer, so later calls cancel that timer again.
   */
  public void cancelTimer() {
    if (moveTimer != null) {
        moveTimer.cancel();
        }
  }



    /**
     * Only exact ARGB matches are cleared: a colour of 0xFFFFFFFF makes only opaque white pixels
     * transparent. Pixels are read from src and written into a mutable ARGB_8888 copy, and that
     * copy is returned.
     */
    public Bitmap eraseBG(Bitmap src, int color) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bmResult =  src.copy(Bitmap.Config.ARGB_8888, true);
        bmResult.setHasAlpha(true);
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length;  ++x) {
            if (pixels[x] == color)  pixels[x] = Color.TRANSPARENT;
        }
        bmResult.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmResult;
    }

    public int getApi() {
        int apiLevel = -1;
        // The device's level is found by reading each public int constant of Build.VERSION_CODES
        // through reflection.
        Class<?> klass = Build.VERSION_CODES.class;
        Field[] fields = klass.getFields();
        for (Field field : fields) {
            try {

                int value = field.getInt(null);
                // The device's level is the constant that equals SDK_INT. A failure resets apiLevel
                // to -1; with no match the last value read is kept.
                if (value == Build.VERSION.SDK_INT) return value;
                apiLevel = value;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                apiLevel = -1;
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
                apiLevel = -1;
            }
            catch (NullPointerException e) {
                e.printStackTrace();
                apiLevel = -1;
            }
        }

        return apiLevel;
    }

}
