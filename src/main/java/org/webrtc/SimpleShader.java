/*
 * Base for full-frame GL programs that share one vertex shader and differ only in the fragment
 * shader passed in. prepare compiles the program on its first call. On every call it binds the
 * program, lets the subclass hook onInitialize set its own uniforms, attaches the full-screen quad
 * and texture coordinates, and loads texMatrix; a current GL context is needed throughout. release
 * frees the program, so the next prepare rebuilds it.
 */
package org.webrtc;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public abstract class SimpleShader {
   public GlShader shader;
   private int inPosLocation;
   private int inTcLocation;
   private int texMatrixLocation;
   private String fragmentShader;
   /**
    * The vertex stage passes positions through and multiplies each texture coordinate by
    * texMatrix.
    */
   private static final String VERTEX_SHADER_STRING = "varying vec2 interp_tc;\n" + "            attribute vec4 in_pos;\n" + "            attribute vec4 in_tc;\n" + "            uniform mat4 texMatrix;\n" + "            void main() {\n" + "                gl_Position = in_pos;\n" + "                interp_tc = (texMatrix * in_tc).xy;\n" + "            }";
   /**
    * The four corners of clip space, in the same order as the texture coordinates below.
    */
   private static final FloatBuffer FULL_RECTANGLE_BUFFER = GlUtil.createFloatBuffer(new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F});
   private static final FloatBuffer FULL_RECTANGLE_TEXTURE_BUFFER;

   public SimpleShader(String fragmentShader) {
      this.fragmentShader = fragmentShader;
   }

   public void onInitialize(GlShader shader) {
   }

   public void prepare(float[] texMatrix) {
      if (this.shader == null) {
         this.shader = new GlShader("varying vec2 interp_tc;\n            attribute vec4 in_pos;\n            attribute vec4 in_tc;\n            uniform mat4 texMatrix;\n            void main() {\n                gl_Position = in_pos;\n                interp_tc = (texMatrix * in_tc).xy;\n            }", this.fragmentShader);
         this.shader.useProgram();
         this.inPosLocation = this.shader.getAttribLocation("in_pos");
         this.inTcLocation = this.shader.getAttribLocation("in_tc");
         this.texMatrixLocation = this.shader.getUniformLocation("texMatrix");
      }

      this.shader.useProgram();
      this.onInitialize(this.shader);
      GLES20.glEnableVertexAttribArray(this.inPosLocation);
      // Two float components per vertex, tightly packed.
      GLES20.glVertexAttribPointer(this.inPosLocation, 2, 5126, false, 0, FULL_RECTANGLE_BUFFER);
      GLES20.glEnableVertexAttribArray(this.inTcLocation);
      GLES20.glVertexAttribPointer(this.inTcLocation, 2, 5126, false, 0, FULL_RECTANGLE_TEXTURE_BUFFER);
      GLES20.glUniformMatrix4fv(this.texMatrixLocation, 1, false, texMatrix, 0);
      GlUtil.checkNoGLES2Error("prepare shader");
   }

   public void release() {
      if (this.shader != null) {
         this.shader.release();
         this.shader = null;
      }

   }

   static {
      FULL_RECTANGLE_TEXTURE_BUFFER = GlUtil.createFloatBuffer(new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F});
   }
}
