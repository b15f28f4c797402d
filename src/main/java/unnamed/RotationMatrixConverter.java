/*
 * Converts between 3x3 rotation matrices and rotation vectors (the axis scaled by the angle in
 * radians). It also builds the matrix that turns one direction onto another. All working vectors
 * and matrices are instance fields reused on every call, so concurrent calls on one instance
 * overwrite each other's intermediate values.
 */
package unnamed;

public class RotationMatrixConverter {
    /**
     * Scratch storage keeps each call from allocating, at the cost of shared mutable state.
     */
    private Vector3 crossScratch = new Vector3();

    private Vector3 cross = new Vector3();

    private Vector3 startCopy = new Vector3();
    private Vector3 endCopy = new Vector3();

    private Vector3 halfTurnAxis = new Vector3();

    private Matrix3 basisA = new Matrix3();
    private Matrix3 basisB = new Matrix3();

    private Vector3 scratchAxis = new Vector3();

    private Vector3 rotationVector = new Vector3();

    // Rodrigues' formula for an axis of any length: sinFactor scales the skew part,
    // versineFactor the symmetric part.
    private static void writeRotationMatrix(Vector3 axis, double sinFactor, double versineFactor, Matrix3 dest) {
        double x2 = axis.x * axis.x;
        double y2 = axis.y * axis.y;
        double z2 = axis.z * axis.z;

        dest.set(0,0, 1.0 - (y2 + z2) * versineFactor);
        dest.set(1,1, 1.0 - (z2 + x2) * versineFactor);
        dest.set(2,2, 1.0 - (x2 + y2) * versineFactor);

        dest.set(0,1, axis.x * axis.y * versineFactor - axis.z * sinFactor);
        dest.set(1,0, axis.x * axis.y * versineFactor + axis.z * sinFactor);

        dest.set(0,2, axis.x * axis.z * versineFactor + axis.y * sinFactor);
        dest.set(2,0, axis.x * axis.z * versineFactor - axis.y * sinFactor);

        dest.set(1,2, axis.y * axis.z * versineFactor - axis.x * sinFactor);
        dest.set(2,1, axis.y * axis.z * versineFactor + axis.x * sinFactor);
    }

    private void writeHalfTurnMatrix(Vector3 axis, Matrix3 matrixDest) {
        rotationVector.set(axis);
        // Scaling to length pi turns any nonzero axis into a half-turn rotation vector; a
        // zero-length axis would divide by zero.
        rotationVector.scale(Math.PI / rotationVector.length());

        // vector of length pi: sin(pi) / pi = 0 and (1 - cos(pi)) / pi^2
        writeRotationMatrix(rotationVector, 0.0, 0.20264236728467558, matrixDest);
    }

    public void toAxisAngle(Matrix3 source, Vector3 dest) {
        double trace = source.get(0, 0) + source.get(1, 1) + source.get(2, 2);
        // The trace of a rotation is 1 + 2 cos(theta), so this recovers cos(theta).
        double cos = 0.5 * (trace - 1);
        double sin;
        double theta;

        // Half the antisymmetric part equals sin(theta) times the unit axis, so its length is
        // sin(theta).
        dest.set(
                (source.get(2, 1) - source.get(1, 2)) / 2,
                (source.get(0, 2) - source.get(2, 0)) / 2,
                (source.get(1, 0) - source.get(0, 1)) / 2
        );
        sin = dest.length();

        // Below 45 degrees, asin of the small sin is better conditioned than acos near 1. When sin
        // is 0 the matrix is the identity and dest stays the zero vector.
        if (cos > Math.sqrt(2) / 2) {
            if (sin > 0) {
                theta = Math.asin(sin);
                dest.scale(theta / sin);
                return;
            }
            return;
        }
        // Between 45 and 135 degrees sin is at least about 0.707, so acos is well conditioned and
        // dividing by sin is safe.
        if (cos > -Math.sqrt(2) / 2) {
            theta = Math.acos(cos);
            dest.scale(theta / sin);
            return;
        }

        // Near 180 degrees sin is tiny, so the axis comes from the symmetric part instead, and the
        // angle is pi - asin(sin).
        theta = Math.PI - Math.asin(sin);

        // The symmetric part minus cos times the identity is (1 - cos) times the axis outer
        // product, so these diagonal terms are scaled squared axis components.
        double xx = source.get(0, 0) - cos;
        double yy = source.get(1, 1) - cos;
        double zz = source.get(2, 2) - cos;

        Vector3 axis = scratchAxis;

        // The row with the largest diagonal term is used for best conditioning. For a half turn
        // about z, diag(-1,-1,1) gives xx = yy = 0 and zz = 2, which selects the last branch:
        // (0,0,2), normalized to (0,0,1), then scaled to (0,0,pi).
        if (xx * xx > yy * yy && xx * xx > zz * zz) {
            axis.set(xx,
                    (source.get(1, 0) + source.get(0, 1)) / 2,
                    (source.get(0, 2) + source.get(2, 0)) / 2);
        } else if (yy * yy > zz * zz) {
            axis.set((source.get(1, 0) + source.get(0, 1)) / 2,
                    yy,
                    (source.get(2, 1) + source.get(1, 2)) / 2);
        } else {
            axis.set((source.get(0, 2) + source.get(2, 0)) / 2,
                    (source.get(2, 1) + source.get(1, 2)) / 2,
                    zz);
        }

        // The outer product loses the axis sign, so the antisymmetric vector is used to pick the
        // matching direction.
        if (Vector3.dot(axis, dest) < 0) {
            axis.scale(-1);
        }

        axis.normalize();
        axis.scale(theta);
        dest.set(axis);
    }

    public void rotationBetween(Vector3 start, Vector3 end, Matrix3 sm) {
        Vector3.cross(start, end, cross);

        // Only an exactly zero cross product counts as parallel. Same-direction inputs need no
        // rotation, while opposite ones need a half turn about some perpendicular axis.
        if (cross.length() == 0) {
            if (Vector3.dot(start, end) >= 0) {
                sm.setIdentity();
            } else {
                Vector3.perpendicular(start, halfTurnAxis);
                writeHalfTurnMatrix(halfTurnAxis, sm);
            }

            return;
        }

        // Copies keep the caller's start and end from being normalized in place.
        startCopy.set(start);
        endCopy.set(end);

        cross.normalize();
        startCopy.normalize();
        endCopy.normalize();

        // temp aliases basisA, so the transpose below changes that field in place. Its columns
        // (start, axis, axis x start) form an orthonormal frame.
        Matrix3 temp = basisA;

        temp.setColumn(0, startCopy);
        temp.setColumn(1, cross);
        Vector3.cross(cross, startCopy, crossScratch);
        temp.setColumn(2, crossScratch);

        basisB.setColumn(0, endCopy);
        basisB.setColumn(1, cross);
        Vector3.cross(cross, endCopy, crossScratch);
        basisB.setColumn(2, crossScratch);

        temp.transpose();
        // Since the transpose of an orthonormal frame is its inverse, basisB times basisA
        // transposed maps start to end and leaves the cross axis fixed.
        Matrix3.multiply(basisB, temp, sm);
    }
}
