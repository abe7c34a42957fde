/*
 * Holds the local port and remote address parsed from one /proc/net/tcp line that has already been
 * split.
 */
package cn.dalvotor.commonsdk.util.detect;

/**
 * /proc/net/tcp 的一行：按非单词字符切分后，[3] 为本地端口，[4] 为远端地址（均为十六进制）
 */
public class TcpEntry {
    public long remoteAddress;
    public int localPort;

    public static TcpEntry parse(String[] parts) {
        TcpEntry entry = new TcpEntry();
        entry.localPort = Integer.parseInt(parts[3], 16);
        // The address is parsed as a long because eight hex digits such as "FFFFFFFF" exceed int;
        // the port "1F90" in [3] gives 8080. Fewer than five parts, or non-hex text, throws.
        entry.remoteAddress = Long.parseLong(parts[4], 16);
        return entry;
    }
}
