// Stand-in for a shrunk reporter that StringUtils.throwNoSuchMethod hands its message to: e
// throws a NoSuchMethodError carrying that message, as the helper's name says.
package d.j.e.o;

public class b_2 {

    public void e(String message) {
        throw new NoSuchMethodError(message);
    }
}
