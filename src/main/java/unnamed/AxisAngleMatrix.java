/*
 * Builds a 3x3 rotation matrix from an axis-angle vector whose direction is the axis and whose
 * length is the angle in radians. axisAngleToMatrix derives two scale factors from the squared
 * length and passes them, with the raw vector, to fillRotationMatrix, which writes the matrix
 * entries.
 */
package unnamed;

public class AxisAngleMatrix {
  /** Fills out with a Rodrigues rotation matrix. */
  private static void fillRotationMatrix(Vector3 vecA, double sinT, double cosT, Matrix3 out) {
    // Takes sinT as sin(angle)/angle and cosT as (1 - cos(angle))/angle², so the raw vector
    // components supply the unit-axis factors without normalizing first; all nine entries of out
    // are written.
    double sqrA = vecA.x * vecA.x;
    double sqrB = vecA.y * vecA.y;
    double sqrC = vecA.z * vecA.z;
    out.set(0, 0, 1.0f - (sqrB + sqrC)*cosT);
    out.set(1, 1, 1.0f - (sqrC + sqrA)*cosT);
    out.set(2, 2, 1.0f - (sqrA + sqrB)*cosT);

    double v1 = vecA.z*sinT;
    double v2 = vecA.x*vecA.y*cosT;
    double v3 = vecA.y*sinT;
    double v4 = vecA.x*vecA.z*cosT;
    double v5 = vecA.x*sinT;
    double v6 = vecA.y*vecA.z*cosT;
    out.set(0, 1, v2 - v1);
    out.set(1, 0, v2 + v1);
    out.set(0, 2, v4 + v3);
    out.set(2, 0, v4 - v3);
    out.set(1, 2, v6 - v5);
    out.set(2, 1, v6 + v5);
  }

  private static Vector3 tmpVecA = new Vector3();
  private static Vector3 tmpVecB = new Vector3();
  private static Vector3 tmpVecC = new Vector3();
  private static Vector3 tmpVecD = new Vector3();
  private static Vector3 tmpVecE = new Vector3();
  private static Matrix3 tmpMatF = new Matrix3();
  private static Matrix3 tmpMatG = new Matrix3();
  private static Vector3 tmpVecH = new Vector3();
  private static Vector3 tmpVecI = new Vector3();

  /** Converts a 3D axis-angle vector to a Matrix3 instance. */
  public static void axisAngleToMatrix(Vector3 v, Matrix3 m) {
    // theta is the squared angle. For v = (0, 0, π/2): s = 2/π and c = 4/π², giving out(0,0) = 0,
    // out(0,1) = -1 and out(1,0) = 1, a quarter turn about z.
    double theta = Vector3.dot(v, v);
    double angle = Math.sqrt(theta);
    double c;
    double s;
    // Very small angles use series values instead of dividing by a near-zero angle; c tends to 0.5
    // as the angle goes to zero.
    if (theta < 1.0e-8) {
      s = 1.0f - theta * (1.0f / 6.0f);
      c = 0.5f;
    } else if (theta < 1.0e-6) {
      c = 0.5f - theta * (1.0f / 24.0f);
      s = 1.0f - theta * (1.0f / 6.0f) * (1.0f - theta * (1.0f / 6.0f));
    } else {
      double invTheta = 1 / angle;
      s = Math.sin(angle) * invTheta;
      c = invTheta * invTheta * (1.0f - Math.cos(angle));
    }

    // Computes the rotation matrix using the Rodrigues formula.
    fillRotationMatrix(v, s, c, m);
  }
}
