// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction direction, int distance) { return offset(direction.stepX * distance, direction.stepY * distance, direction.stepZ * distance); }
    public BlockPos relative(Direction direction) { return relative(direction, 1); }
    public BlockPos above(int distance) { return offset(0, distance, 0); }
    public BlockPos below() { return offset(0, -1, 0); }

    public double distSqr(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
