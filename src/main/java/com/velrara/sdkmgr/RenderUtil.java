/*
 * Gathers hardware names: the CPU from the Hardware line of /proc/cpuinfo and the GPU renderer
 * string from a live GL context. InitGpu adds a 10×10 GLSurfaceView to the activity's content
 * view; once its surface is created, the renderer stores GL_RENDERER in GPU. GPU therefore stays
 * empty until that surface exists, so readers must allow for the delay.
 */
package com.velrara.sdkmgr;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RenderUtil  extends GLSurfaceView {

  public static volatile String GPU="";
  public static String CPU="";

  GLRender mRender=null;

  public RenderUtil(Context context) {

    super(context);
    // 8-bit RGBA with no depth or stencil buffer, enough to obtain a context.
    setEGLConfigChooser(8, 8, 8, 8, 0, 0);

    mRender=new GLRender();
    this.setRenderer(mRender);

    // CPU is re-read each time a view is constructed.
    CPU = GetCpuName();
  }

  public static String GetCpuName()
  {
    if (new File("/proc/cpuinfo").exists())
    {
      try
      {
        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
        String line;
        while ((line = br.readLine()) != null)
        {
          // The first line containing Hardware wins; e.g. "Hardware : Foo Bar" becomes ",Foo,Bar"
          // because the space after the colon is also turned into a comma.
          if (line.indexOf("Hardware") >= 0)
          {
            int clipindex = line.indexOf(":");
            line = line.substring(clipindex+1).replace(" ", ",");
            br.close();
            return line;
          }
        }
        br.close();

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Empty when the file is missing, has no Hardware line or reading fails.
    return "";
  }

  public static void InitGpu(final Activity con)
  {
    con.runOnUiThread(new Runnable(){
      public void run()
      {
        FrameLayout gpuframe=new FrameLayout(con);
        // A 10×10 frame is enough for the GL surface to be created, which is all the renderer
        // needs.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(10, 10);
        gpuframe.setLayoutParams(rl);

        RenderUtil gv=new RenderUtil(con);
        gpuframe.addView(gv);
        ((ViewGroup)con.findViewById(android.R.id.content)).addView(gpuframe);
      }});
  }

  class GLRender implements GLSurfaceView.Renderer{
    public void onDrawFrame(GL10 gl) {
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    public void onSurfaceCreated(GL10 gl,EGLConfig eglconfig) {

      // Runs on the GL thread; GPU is volatile so readers on other threads see the new value.
      GPU=gl.glGetString(GL10.GL_RENDERER);
      Log.d("tmsk","onSurfaceCreated gpu="+GPU);
    }

  }


}
