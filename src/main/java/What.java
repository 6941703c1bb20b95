/**
 * Prints one fixed multi-line identification string to standard output; command-line arguments are
 * ignored.
 */
public class What {
    public static void main(String[] args) {
        System.out.println("@(#)/repo/cpp.sub.3/control/control_dm/framework2_mao_aue_lm aue_framework2 jvm\n@(#)CXC1327582/2 R108AX1 2022-04-21 14:23:32 CEST 0a78c577-c79304d0-4cc3\n@(#)git-rev:04da59200b07adca09587353ebcf1dff391828ca");
    }
}
