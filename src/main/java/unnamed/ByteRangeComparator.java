package unnamed;

/**
 * 对字节数组指定范围的内容进行检查的抽象类。
 *
 * 子类需实现 {@link #compareRange(int, byte[], int, int)}。
 */
public abstract class ByteRangeComparator {

    /**
     * 处理字节数组中指定范围的内容。
     *
     * @param offset           初始状态值；
     * @param buffer           字节数组，包含受测的内容；
     * @param start            受测范围的起始参数；
     * @param size             受测范围的结束参数；
     * @return 结果值，为 0 时表示匹配。
     */
    public abstract int compareRange(int offset, byte[] buffer, int start, int size);

    /**
     * 判断字节数组中给定范围的内容是否匹配。
     *
     * @param buffer           字节数组，包含受测的内容；
     * @param start            受测范围的起始参数；
     * @param size             受测范围的结束参数；
     * @return 当匹配时返回<code>true</code>， 否则返回<code>false</code>。
     */
    public final boolean matches(byte[] buffer, int start, int size){
        // The state argument always starts at 0, and only a 0 result counts as a match. How start
        // and size are read is up to the subclass.
        return compareRange(0, buffer, start, size) == 0;
    }
}
