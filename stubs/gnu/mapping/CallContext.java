// Stands in for Kawa's gnu.mapping.CallContext, which can't be had here: the values a match stores
// for its apply, and pc, the number of them.
package gnu.mapping;

public class CallContext {
    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    public Object proc;
    public int pc;
}
