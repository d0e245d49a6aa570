public class PlayerSprite2 extends Mover {
    /**
     * Constructs an enemy car with physics integration.
     */
    public PlayerSprite2() {
        // The hit box is inset 1 on each side and is 4 taller than a tile.
        super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize + 4));
        baseY = FixedMath.toFixed(3);
    }

    /**
     * Renders the enemy car as two stacked tiles.
     * Alternates the lower frame every 250 ms.
     * When dead, delegates to drawDeath().
     * Position is flipped to account for inverted coordinate system.
     */
    public void render() {
        if (falling) {
            drawDeath();
        } else {
            // This value is 0 or 1, flipping every 250 ms, and selects sideFrames[1] or
            // sideFrames[2] for the lower tile.
            int animTick = (int) (System.currentTimeMillis() / 250) & 1;
            Point topFrame = Assets.sideFrames[0];
            int leftX = FixedMath.toInt(position.originX);
            // World y grows upward, so it is flipped against clipHeight after applying the scroll.
            int topY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
            GraphicsUtil.drawTransformed(Game.spriteSheet, leftX, topY, topFrame.originX, topFrame.originY, Assets.tileSize, Assets.tileSize, 0);
            int bottomY = topY + Assets.tileSize;
            Point bottomFrame = Assets.sideFrames[animTick + 1];
            GraphicsUtil.drawTransformed(Game.spriteSheet, leftX, bottomY, bottomFrame.originX, bottomFrame.originY, Assets.tileSize, Assets.tileSize, 0);
        }
    }

    /**
     * Returns the base range extended by FixedMath.toFixed(3).
     *
     * @return The car's range.
     */
    public int getRange() {
        return super.getRange() + FixedMath.toFixed(3);
    }

    /**
     * @return Always true for the enemy car.
     */
    public boolean isHostile() {
        return true;
    }
}
