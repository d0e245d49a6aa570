public class PlayerSprite2 extends Mover {
    /**
     * Constructs a player character with physics integration.
     */
    public PlayerSprite2() {
        // The hit box is inset 1 on each side and is 4 taller than a tile.
        super(new Rect(1, 0, Assets.tileSize - 2, Assets.tileSize + 4));
        baseY = FixedMath.toFixed(3);
    }

    /**
     * Renders the player character as two stacked tiles.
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
            int _animTick = (int) (System.currentTimeMillis() / 250) & 1;
            Point _topFrame = Assets.sideFrames[0];
            int _leftX = FixedMath.toInt(position.originX);
            // World y grows upward, so it is flipped against clipHeight after applying the scroll.
            int _baseY = GraphicsUtil.clipHeight - (FixedMath.toInt(position.originY) - Game.cameraY);
            GraphicsUtil.drawTransformed(Game.spriteSheet, _leftX, _baseY, _topFrame.originX, _topFrame.originY, Assets.tileSize, Assets.tileSize, 0);
            int _bottomY = _baseY + Assets.tileSize;
            Point _bottomFrame = Assets.sideFrames[_animTick + 1];
            GraphicsUtil.drawTransformed(Game.spriteSheet, _leftX, _bottomY, _bottomFrame.originX, _bottomFrame.originY, Assets.tileSize, Assets.tileSize, 0);
        }
    }

    /**
     * Returns the base range extended by FixedMath.toFixed(3).
     *
     * @return The player's range.
     */
    public int getRange() {
        return super.getRange() + FixedMath.toFixed(3);
    }

    /**
     * @return Always true for the player sprite.
     */
    public boolean isHostile() {
        return true;
    }
}
