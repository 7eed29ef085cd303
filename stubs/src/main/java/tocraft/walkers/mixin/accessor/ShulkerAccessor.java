package tocraft.walkers.mixin.accessor;

/** Stand-in for the Walkers mod's ShulkerAccessor: sets how far a shulker's shell is open. */
public interface ShulkerAccessor {
    void callSetRawPeekAmount(int amount);
}
