/*
 * Stores ten int slots, with bit i of flags marking slot i as present. set marks a slot and stores
 * its value, has tests the bit, merge copies only the present slots of another set into this one,
 * and size counts the set bits.
 */
package unnamed;

import java.util.Arrays;

public final class IntOptionalSet {
   public int flags;
   public final int[] values = new int[10];

   public void clear() {
      this.flags = 0;
      Arrays.fill(this.values, 0);
   }

   /**
    * Reads the raw value whatever the presence bit says. Slots outside 0 to 9 throw
    * ArrayIndexOutOfBoundsException.
    */
   public int get(int slot) {
      return this.values[slot];
   }

   /**
    * Mask 2 is bit 1; an absent slot returns -1.
    */
   public int getSlot1() {
      return (this.flags & 2) != 0 ? this.values[1] : -1;
   }

   /**
    * Mask 128 is bit 7; an absent slot returns 65535.
    */
   public int getSlot7() {
      return (this.flags & 128) != 0 ? this.values[7] : 65535;
   }

   public int getSlot4OrDefault(int defaultValue) {
      return (this.flags & 16) != 0 ? this.values[4] : defaultValue;
   }

   public int getSlot5OrDefault(int defaultValue) {
      return (this.flags & 32) != 0 ? this.values[5] : defaultValue;
   }

   public boolean has(int slot) {
      return (1 << slot & this.flags) != 0;
   }

   public void merge(IntOptionalSet other) {
      for(int i = 0; i < 10; ++i) {
         if (other.has(i)) {
            this.set(i, other.get(i));
         }
      }

   }

   /**
    * A slot outside 0 to 9 is ignored without error. Returning this lets calls be chained.
    */
   public IntOptionalSet set(int slot, int rawValue) {
      if (slot >= 0 && slot < this.values.length) {
         this.flags |= 1 << slot;
         this.values[slot] = rawValue;
      }

      return this;
   }

   public int size() {
      return Integer.bitCount(this.flags);
   }
}
