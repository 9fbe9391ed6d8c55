/*
 * Declares named integer codes as constants, each equal to the number in its name, and grouped by
 * blank lines. The constants hold no logic. They link to the other files only by value:
 * ApiRequestSigner keeps method numbers as decimal strings in allowedMethods, and FileCleanupTask
 * sends the literal "135". Three pairs of names share a value: CODE_205_ALT and CODE_205, CODE_206
 * and CODE_206_ALT, and CODE_131_ALT and CODE_131.
 */
package com.bellaria.api;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers add nothing.
 * Any class can read these constants through the interface name or inherit them by implementing
 * it.
 */
public interface ApiCodes {

    /**
     * Of this run, only 134 and 166 appear as strings in ApiRequestSigner.allowedMethods. A
     * request whose method parameter is "147", for example, gets source and version but no udid,
     * timestamp, nonce or signature.
     */
    static final int CODE_147 = 147;
    static final int CODE_148 = 148;
    static final int CODE_149 = 149;
    static final int CODE_150 = 150;
    static final int CODE_1150 = 1150;
    static final int CODE_151 = 151;
    static final int CODE_152 = 152;
    static final int CODE_132 = 132;
    static final int CODE_134 = 134;
    static final int CODE_166 = 166;
    static final int CODE_128 = 128;
    static final int CODE_168 = 168;
    static final int CODE_167 = 167;


    /**
     * 169, 172 and 183 are in the signer's allow list; 170, 171, 177, 178, 179 and 184 are not.
     */
    static final int CODE_171 = 171;
    static final int CODE_170 = 170;
    static final int CODE_169 = 169;
    static final int CODE_172 = 172;
    static final int CODE_177 = 177;
    static final int CODE_178 = 178;
    static final int CODE_179 = 179;
    static final int CODE_183 = 183;
    static final int CODE_184 = 184;

    /**
     * All of these except CODE_1102 have their decimal string in the allow list.
     */
    static final int CODE_201 = 201;
    static final int CODE_202 = 202;
    static final int CODE_203 = 203;
    static final int CODE_204 = 204;
    static final int CODE_191 = 191;
    static final int CODE_1102 = 1102;

    /**
     * CODE_206 is allow-listed and CODE_205_ALT is not. Both values appear again below as
     * CODE_206_ALT and CODE_205.
     */
    static final int CODE_206 = 206;
    static final int CODE_205_ALT = 205;

    static final int CODE_210 = 210;

    /**
     * Only 211 is allow-listed here; 2091 and 2092 are not.
     */
    static final int CODE_211 = 211;
    static final int CODE_2091 = 2091;
    static final int CODE_2092 = 2092;

    static final int CODE_212 = 212;

    /**
     * None of 220, 221 or 222 is in the allow list.
     */
    static final int CODE_220 = 220;
    static final int CODE_221 = 221;
    static final int CODE_222 = 222;

    /**
     * 223, 224 and 226 are allow-listed, but 225 is not.
     */
    static final int CODE_223 = 223;
    static final int CODE_224 = 224;
    static final int CODE_225 = 225;
    static final int CODE_226 = 226;

    /**
     * 251 is in the allow list and 999 is not.
     */
    static final int CODE_251 = 251;
    static final int CODE_999 = 999;

    static final int CODE_998 = 998;

    static final int CODE_801 = 801;

    static final int CODE_2271 = 2271;

    static final int CODE_2272 = 2272;


    static final int CODE_800 = 800;

    /**
     * 708, 706 and CODE_206_ALT are allow-listed, while 705, 702 and CODE_205 are not. CODE_205
     * equals CODE_205_ALT and CODE_206_ALT equals CODE_206, so using both names of a pair as case
     * labels in one switch would not compile.
     */
    static final int CODE_705 = 705;
    static final int CODE_708 = 708;
    static final int CODE_706 = 706;
    static final int CODE_702 = 702;
    static final int CODE_205 = 205;
    static final int CODE_206_ALT = 206;

    /**
     * None of this 5xx run is in the allow list.
     */
    static final int CODE_501 = 501;
    static final int CODE_515 = 515;
    static final int CODE_503 = 503;
    static final int CODE_504 = 504;
    static final int CODE_506 = 506;
    static final int CODE_507 = 507;
    static final int CODE_512 = 512;
    static final int CODE_513 = 513;

    static final int CODE_103 = 103;

    static final int CODE_180 = 180;

    static final int CODE_181 = 181;

    static final int CODE_182 = 182;

    static final int CODE_187 = 187;

    /**
     * None of the 6xx codes, including 6061, is allow-listed.
     */
    static final int CODE_601 = 601;
    static final int CODE_602 = 602;
    static final int CODE_606 = 606;
    static final int CODE_603 = 603;
    static final int CODE_6061 = 6061;
    static final int CODE_605 = 605;
    static final int CODE_607 = 607;
    static final int CODE_604 = 604;

    static final int CODE_301 = 301;

    /**
     * 303 and 304 are allow-listed; 301 just above is not.
     */
    static final int CODE_303 = 303;
    static final int CODE_304 = 304;

    static final int CODE_104 = 104;

    /**
     * All four of these are in the allow list.
     */
    static final int CODE_807 = 807;
    static final int CODE_808 = 808;
    static final int CODE_809 = 809;
    static final int CODE_810 = 810;

    /**
     * 330, 333 and 335 are all allow-listed.
     */
    static final int CODE_330 = 330;
    static final int CODE_333 = 333;
    static final int CODE_335 = 335;


    /**
     * None of 820 to 823 or 812 is in the allow list.
     */
    static final int CODE_820 = 820;
    static final int CODE_821 = 821;
    static final int CODE_822 = 822;
    static final int CODE_823 = 823;
    static final int CODE_812 = 812;

    /**
     * 911, 901, 912, 902, 903 and 913 are all allow-listed.
     */
    static final int CODE_911 = 911;

    static final int CODE_901 = 901;

    static final int CODE_912 = 912;

    static final int CODE_902 = 902;
    static final int CODE_903 = 903;
    static final int CODE_913 = 913;

    /**
     * Of this run, only 241 is missing from the allow list.
     */
    static final int CODE_230 = 230;
    static final int CODE_229 = 229;
    static final int CODE_232 = 232;
    static final int CODE_231 = 231;
    static final int CODE_241 = 241;

    static final int CODE_921 = 921;
    static final int CODE_922 = 922;
    static final int CODE_923 = 923;

    /**
     * 710, 711 and 712 are not allow-listed, though 707, 713, 714 and 700 below are.
     */
    static final int CODE_710 = 710;
    static final int CODE_711 = 711;
    static final int CODE_712 = 712;


    static final int CODE_707 = 707;

    static final int CODE_713 = 713;
    static final int CODE_714 = 714;

    /**
     * Of 701, 703, 704 and 715, only 701 is allow-listed.
     */
    static final int CODE_701 = 701;
    static final int CODE_703 = 703;
    static final int CODE_704 = 704;
    static final int CODE_715 = 715;

    static final int CODE_700 = 700;


    static final int CODE_510 = 510;
    static final int CODE_511 = 511;

    /**
     * 518, 519 and 521 are allow-listed; 514, 516, 517 and 520 are not.
     */
    static final int CODE_514 = 514;
    static final int CODE_516 = 516;
    static final int CODE_517 = 517;
    static final int CODE_518 = 518;
    static final int CODE_519 = 519;
    static final int CODE_520 = 520;
    static final int CODE_521 = 521;


    /**
     * CODE_131_ALT duplicates CODE_131. Both match the allow-list entry "131", as CODE_127 matches
     * "127".
     */
    static final int CODE_127 = 127;
    static final int CODE_131_ALT = 131;

    /**
     * Only 805 and 806 from this run are allow-listed.
     */
    static final int CODE_228 = 228;
    static final int CODE_804 = 804;
    static final int CODE_805 = 805;
    static final int CODE_806 = 806;
    static final int CODE_133 = 133;

    /**
     * 966, 967 and 968 are all in the allow list.
     */
    static final int CODE_966 = 966;
    static final int CODE_967 = 967;
    static final int CODE_968 = 968;


    /**
     * From 957 through 975, only 974 and 975 are allow-listed.
     */
    static final int CODE_957 = 957;
    static final int CODE_958 = 958;
    static final int CODE_959 = 959;
    static final int CODE_960 = 960;
    static final int CODE_961 = 961;
    static final int CODE_962 = 962;
    static final int CODE_950 = 950;
    static final int CODE_951 = 951;
    static final int CODE_952 = 952;
    static final int CODE_953 = 953;
    static final int CODE_954 = 954;
    static final int CODE_955 = 955;
    static final int CODE_956 = 956;
    static final int CODE_970 = 970;
    static final int CODE_971 = 971;
    static final int CODE_972 = 972;
    static final int CODE_973 = 973;
    static final int CODE_974 = 974;
    static final int CODE_975 = 975;

    static final int CODE_977 = 977;
    static final int CODE_978 = 978;
    static final int CODE_979 = 979;
    static final int CODE_980 = 980;

    /**
     * 1282 and 302 are not allow-listed; every other code in this run is.
     */
    static final int CODE_924 = 924;
    static final int CODE_904 = 904;
    static final int CODE_910 = 910;
    static final int CODE_914 = 914;
    static final int CODE_920 = 920;
    static final int CODE_925 = 925;
    static final int CODE_1282 = 1282;
    static final int CODE_302 = 302;
    static final int CODE_306 = 306;


    static final int CODE_8111 = 8111;
    static final int CODE_8112 = 8112;

    static final int CODE_825 = 825;
    static final int CODE_824 = 824;
    static final int CODE_826 = 826;


    static final int CODE_105 = 105;
    static final int CODE_113 = 113;

    static final int CODE_2177 = 2177;
    static final int CODE_2175 = 2175;
    static final int CODE_2170 = 2170;
    static final int CODE_2172 = 2172;
    static final int CODE_2180 = 2180;

    /**
     * 940 is allow-listed, while 941 and 963 to 965 are not.
     */
    static final int CODE_940 = 940;

    static final int CODE_941 = 941;
    static final int CODE_963 = 963;
    static final int CODE_964 = 964;
    static final int CODE_965 = 965;

    static final int CODE_123 = 123;

    static final int CODE_981 = 981;
    static final int CODE_982 = 982;

    /**
     * 983, 984, 994, 995 and 996 are allow-listed; 987 to 989 and 991 to 993 are not.
     */
    static final int CODE_983 = 983;
    static final int CODE_984 = 984;
    static final int CODE_987 = 987;
    static final int CODE_988 = 988;
    static final int CODE_989 = 989;
    static final int CODE_991 = 991;
    static final int CODE_992 = 992;
    static final int CODE_993 = 993;
    static final int CODE_994 = 994;
    static final int CODE_995 = 995;
    static final int CODE_996 = 996;

    static final int CODE_124 = 124;
    static final int CODE_125 = 125;
    static final int CODE_126 = 126;

    static final int CODE_213 = 213;
    static final int CODE_215 = 215;
    static final int CODE_219 = 219;
    static final int CODE_214 = 214;
    static final int CODE_207 = 207;

    /**
     * Only 155 from this run is in the allow list.
     */
    static final int CODE_129 = 129;
    static final int CODE_153 = 153;
    static final int CODE_154 = 154;
    static final int CODE_155 = 155;


    static final int CODE_130 = 130;
    static final int CODE_131 = 131;

    /**
     * CODE_135 matches the literal "135" that FileCleanupTask puts in its upload URL. It is not
     * allow-listed, while 137 and 141 are.
     */
    static final int CODE_135 = 135;
    static final int CODE_136 = 136;
    static final int CODE_137 = 137;
    static final int CODE_141 = 141;
    static final int CODE_144 = 144;

    static final int CODE_117 = 117;
    static final int CODE_118 = 118;

    /**
     * 146 is not in the allow list.
     */
    static final int CODE_146 = 146;
}
