/*
 * Builds the key shapes of a left-right symmetric keyboard as four-cornered polygons, and serves
 * them scaled along with each key's finger number and default flag. The constructor defines the
 * right-hand and middle keys in layout units and tilts them about the origin. It then makes the
 * left-hand keys by reflecting across x = 0, and shifts everything so the bounding box, with a
 * 1-unit margin, starts at (0,0). Callers pick a scale with getScale, then pass it to getSize and
 * getKeyLayout.
 */
package nl.cybeto.velotrainer.veyboard;

import java.awt.Dimension;
import java.awt.Polygon;

import nl.cybeto.velotrainer.keyboard.AbstractBasicLayoutColorModel;
import nl.cybeto.velotrainer.keyboard.BasicLayout;

class BasicLayoutModel extends AbstractBasicLayoutColorModel implements BasicLayout.ShapeModel {
   private static final double THETA = 0.2;
   /**
    * Sine and cosine of -THETA, used by rotate; with THETA 0.2, SIN is about -0.199 and COS about
    * 0.980.
    */
   private static final double SIN = Math.sin(-THETA);
   private static final double COS = Math.cos(-THETA);
   private final Key[] keys = new Key[VeyboardKeys.NUMBER_OF_KEYS];
   private final double width, height;
   
   public BasicLayoutModel() {
      // Middle keys straddle x = 0 and are made symmetric in defineMiddleKey; the last two
      // arguments are the finger number and the default flag.
      keys[23] = defineMiddleKey(-1,  0, 4, 4, 3, false);
      keys[20] = defineMiddleKey(-1,  5, 4, 4, 3, false);
      keys[17] = defineMiddleKey(-1, 10, 4, 4, 3, false);
      keys[15] = defineMiddleKey(-4, 15, 4, 4, 4, false);
      keys[ 2] = defineMiddleKey(-4, 20, 4, 4, 4, false);
      keys[24] = defineWingKey( 4,  0, 4, 4, 3, false);
      keys[26] = defineWingKey( 9,  0, 4, 4, 2, false);
      keys[25] = defineWingKey(14,  0, 4, 4, 1, false);
      keys[21] = defineWingKey( 4,  5, 4, 4, 3, true);
      keys[30] = defineWingKey( 9,  5, 4, 4, 2, true);
      keys[29] = defineWingKey(14,  5, 4, 4, 1, true);
      keys[28] = defineWingKey(19,  5, 4, 4, 0, false);
      keys[18] = defineWingKey( 4, 10, 4, 4, 3, false);
      keys[33] = defineWingKey( 9, 10, 4, 4, 2, false);
      keys[32] = defineWingKey(14, 10, 4, 4, 1, false);
      keys[31] = defineWingKey(19, 10, 4, 4, 0, true);
      keys[27] = defineWingKey(24,  5, 4, 9, 0, false);
      keys[35] = defineWingKey( 1, 15, 4, 4, 4, true);
      keys[34] = defineWingKey( 6, 15, 4, 4, 4, false);
      keys[36] = defineWingKey( 1, 20, 4, 4, 4, false);
      keys[ 0] = defineWingKey( 6, 30, 12, 8, 5, false);
      // Mirroring has to happen before the shift below, since it reflects across x = 0; each
      // mirrored key keeps its source key's finger and default flag.
      keys[22] = mirror(keys[24]);
      keys[ 4] = mirror(keys[26]);
      keys[ 3] = mirror(keys[25]);
      keys[19] = mirror(keys[21]);
      keys[ 8] = mirror(keys[30]);
      keys[ 7] = mirror(keys[29]);
      keys[ 6] = mirror(keys[28]);
      keys[16] = mirror(keys[18]);
      keys[11] = mirror(keys[33]);
      keys[10] = mirror(keys[32]);
      keys[ 9] = mirror(keys[31]);
      keys[ 5] = mirror(keys[27]);
      keys[13] = mirror(keys[35]);
      keys[12] = mirror(keys[34]);
      keys[14] = mirror(keys[36]);
      keys[ 1] = mirror(keys[0]);
      
      double minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
      double maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
      // Every slot is dereferenced here, so each index of keys must have been assigned above.
      for (int i = 0; i < keys.length; i++) {
         for (int j = 0; j < keys[i].nPoints; j++) {
            double x = keys[i].xPoints[j];
            if (x < minX) minX = x;
            if (x > maxX) maxX = x;
         }
         for (int j = 0; j < keys[i].nPoints; j++) {
            double y = keys[i].yPoints[j];
            if (y < minY) minY = y;
            if (y > maxY) maxY = y;
         }
      }
      minX -= 1;
      minY -= 1;
      maxX += 1;
      maxY += 1;
      // shift all keys so the layout starts at the origin, with a margin of 1
      for (int i = 0; i < keys.length; i++) {
         Key key = keys[i];
         for (int j = 0; j < key.nPoints; j++) {
            key.xPoints[j] -= minX;
            key.yPoints[j] -= minY;
         }
      }
      // Subtracting minX turns maxX into the full width including both margins; e.g. x from -30 to
      // 30 gives minX -31, maxX 31, width 62.
      maxX -= minX;
      maxY -= minY;
      width = maxX;
      height = maxY;
   }
   
   public double getScale(Dimension size) {
      // largest scale at which the whole layout fits into the given size
      double scaleX = size.width / width;
      // size.width is an int but width is a double, so this is floating division; e.g. a 62 by 40
      // layout in 310x100 gives 5 and 2.5, and 2.5 is returned.
      double scaleY = size.height / height;
      return Math.min(scaleX, scaleY);
   }
   public Dimension getSize(double scale) {
      return new Dimension(round(width * scale), round(height * scale));
   }
   public int getKeyCount() {
      return keys.length;
   }
   /**
    * Builds a new Polygon on every call, rounding each scaled corner to the nearest integer on its
    * own.
    */
   public Polygon getKeyLayout(int i, double scale) {
      Key key = keys[i];
      int[] x = new int[key.nPoints];
      int[] y = new int[key.nPoints];
      for (int j = 0; j < key.nPoints; j++) {
         x[j] = round(key.xPoints[j] * scale);
         y[j] = round(key.yPoints[j] * scale);
      }
      return new Polygon(x, y, key.nPoints);
   }
   
   @Override
   public int keyToFinger(int i) {return keys[i].finger;}
   @Override
   public boolean keyIsDefault(int i) {return keys[i].isDefault;}
   
   // help
   private int round(double d) {
      return (int) Math.round(d);
   }
   /**
    * Corners go (x+width,y), (x+width,y+height), (x,y+height), (x,y). Only the two right corners
    * keep their rotated values; the left ones are replaced by their reflections, giving a shape
    * symmetric about x = 0. For key 23, (3,0) and (3,4) rotate to about (2.94,-0.60) and
    * (3.74,3.32). The left corners then become (-3.74,3.32) and (-2.94,-0.60).
    */
   private Key defineMiddleKey(double x, double y, double width, double height, int finger, boolean isDefault) {
      double[] xx = {x + width, x + width, x, x};
      double[] yy = {y, y + height, y + height, y};
      rotate(xx, yy);
      // left side is the mirror image of the rotated right side
      xx[2] = -xx[1];
      yy[2] = yy[1];
      xx[3] = -xx[0];
      yy[3] = yy[0];
      return new Key(xx, yy, 4, finger, isDefault);
   }
   private Key defineWingKey(double x, double y, double width, double height, int finger, boolean isDefault) {
      double[] xx = {x + width, x + width, x, x};
      double[] yy = {y, y + height, y + height, y};
      rotate(xx, yy);
      return new Key(xx, yy, 4, finger, isDefault);
   }
   /**
    * Rotates the four points in place about the origin by the angle -THETA.
    */
   private void rotate(double[] x, double[] y) {
      for (int i = 0; i < 4; i++) {
         double xx = x[i] * COS - y[i] * SIN;
         double yy = x[i] * SIN + y[i] * COS;
         x[i] = xx;
         y[i] = yy;
      }
   }
   /**
    * Allocates new arrays rather than sharing the source key's, so the in-place shift in the
    * constructor moves each key exactly once.
    */
   private Key mirror(Key key) {
      double[] x = new double[key.nPoints];
      for (int i = 0; i < x.length; i++) x[i] = -key.xPoints[i];
      double[] y = new double[key.nPoints];
      for (int i = 0; i < y.length; i++) y[i] = key.yPoints[i];
      return new Key(x, y, key.nPoints, key.finger, key.isDefault);
   }
   
   // inner classes
   private static class Key {
      public final double[] xPoints;
      public final double[] yPoints;
      public final int nPoints;
      public final int finger;
      public final boolean isDefault;
      /**
       * The point arrays are stored as given, not copied, and the enclosing constructor's shift
       * edits them in place.
       */
      public Key(double[] xPoints, double[] yPoints, int nPoints, int finger, boolean isDefault) {
         this.xPoints = xPoints;
         this.yPoints = yPoints;
         this.nPoints = nPoints;
         this.finger = finger;
         this.isDefault = isDefault;
      }
   }
}
