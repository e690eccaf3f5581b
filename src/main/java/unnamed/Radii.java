package unnamed;

/**
 * Corner radii of a chat bubble, given as top-left, top-right, bottom-left, bottom-right.
 */
public class Radii {

    public static class Builder {
        public float topLeft;
        public float topRight;
        public float bottomLeft;
        public float bottomRight;

        public Builder setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
            return this;
        }

        /** Same as setRadii, by start and end sides. */
        public Builder setCorners(float topStart, float topEnd, float bottomStart, float bottomEnd) {
            return setRadii(topStart, topEnd, bottomStart, bottomEnd);
        }

        public CornerRadii build() {
            return new CornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        }
    }
}
