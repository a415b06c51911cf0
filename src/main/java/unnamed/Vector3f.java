/*
 * Mutable holder for three floats with public fields and matching getters and setters that do no
 * checking.
 */
package unnamed;

public class Vector3f {
    public float x;
    public float y;
    public float z;

    public float getZ() {
        return this.z;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
