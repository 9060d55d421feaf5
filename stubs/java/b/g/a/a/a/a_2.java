// Stand-in for the Xiaomi push SDK's logger interface (not served by any registry), under the caller's obfuscated name (no caller names it in full).
package b.g.a.a.a;

public interface a_2 {
    void a(String content);

    void b(String tag);

    void c(String content, Throwable t);
}
