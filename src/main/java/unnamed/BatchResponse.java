/*
 * Protobuf-lite message with a status that has a presence bit, two flags, and two repeated lists
 * of entries and items. Its single default instance is registered with the runtime when the class
 * loads, and the runtime reaches construction and schema through dynamicMethod. The static setters
 * replace one element in place, first swapping in a mutable copy when the current list is not
 * modifiable.
 */
package unnamed;

import java.util.List;

public final class BatchResponse extends LiteMessageBase<
    BatchResponse, BatchResponseBuilder> implements
    BatchResponseOrBuilder {
  /**
   * New messages start with the library's empty lists, which the static setters copy before
   * writing.
   */
  private static final BatchResponse DEFAULT_INSTANCE = new BatchResponse();
  private int bitField0_;
  private int status_;
  private boolean firstFlag_;
  private boolean secondFlag_;
  private ProtobufList<BatchEntry> entries_ = LiteMessageBase.emptyProtobufList();
  private ProtobufList<BatchItem> items_ = LiteMessageBase.emptyProtobufList();

  static {
    LiteMessageBase.registerDefaultInstance(BatchResponse.class, DEFAULT_INSTANCE);
  }

  public static void setEntry(
      BatchResponse message, int index, BatchEntry value) {
    // Throws NullPointerException for a null value before the list is touched.
    value.getClass();
    ProtobufList<BatchEntry> tmp = message.entries_;
    // The empty or frozen list may be shared and rejects writes, so it is copied first; the index
    // must already exist.
    if (!tmp.isModifiable()) {
      message.entries_ =
          LiteMessageBase.mutableCopy(tmp);
    }
    message.entries_.set(index, value);
  }

  public static void setItem(
      BatchResponse message, int index, BatchItem value) {
    value.getClass();
    ProtobufList<BatchItem> tmp = message.items_;
    // Same copy-before-write rule as setEntry.
    if (!tmp.isModifiable()) {
      message.items_ =
          LiteMessageBase.mutableCopy(tmp);
    }
    message.items_.set(index, value);
  }

  public final BatchEntry getEntry(int index) {
    return entries_.get(index);
  }

  public final int getItemCount() {
    return items_.size();
  }

  public final BatchItem getItem(int index) {
    return items_.get(index);
  }

  // Answers the runtime by method id: 1 initialization state, 3 message info,
  // 4 new instance, 5 new builder, 6 default instance.
  @Override
  public final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = {"", "", "", BatchEntry.class, "", BatchItem.class, "", ""};
        return LiteMessageBase.newMessageInfo(DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 3: {
        return new BatchResponse();
      }
      case 4: {
        return new BatchResponseBuilder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

  public final int getEntryCount() {
    return entries_.size();
  }

  public static BatchResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the backing list itself, the same object a setter may later replace.
   */
  public final List<BatchItem> getItemList() {
    return items_;
  }

  public final boolean hasStatus() {
    // Presence is bit 0 of bitField0_; getStatus returns status_ regardless, which is 0 when never
    // set.
    return ((bitField0_ & 0x00000001) != 0);
  }

  public final int getStatus() {
    return status_;
  }

  public final List<BatchEntry> getEntryList() {
    return entries_;
  }

}
