// Stand-in for a shrunk type-checker class that StringUtils only names and prints (its class name
// or its toString), so it has no members of its own.
package b.a.a.a.v0.m.j1;

public class l_2 {
}
