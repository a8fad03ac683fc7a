// Stand-in for Minecraft's ItemStack (plain): a stack of one item.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
}
