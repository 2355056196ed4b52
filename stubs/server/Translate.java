// Stand-in server (see Server): translation between Chinese and English, word for word from a
// small glossary (words it does not know stay as they are), for the Baidu translate call
// (api.fanyi.baidu.com) and the photo translation.
package server;

import static server.Http.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one glossary map per direction from the same pairs. text treats the input as Chinese when
 * from is auto and it holds any character from U+4E00 to U+9FFF, and returns it unchanged when
 * source and target are on the same side. Otherwise it swaps regex-found English words, or the
 * longest Chinese entry at each position. baidu runs text once per line of q.
 */
final class Translate {
    private static final Map<String, String> EN_ZH = new LinkedHashMap<>();
    private static final Map<String, String> ZH_EN = new LinkedHashMap<>();
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");

    static {
        String[] pairs = {
                "hello", "你好", "world", "世界", "good", "好", "morning", "早上", "evening", "晚上",
                "thanks", "谢谢", "yes", "是", "no", "不", "book", "书", "paper", "纸", "document", "文档",
                "scan", "扫描", "scanner", "扫描仪", "text", "文字", "image", "图片", "photo", "照片",
                "page", "页", "file", "文件", "name", "名字", "date", "日期", "time", "时间", "price", "价格",
                "total", "总计", "apple", "苹果", "water", "水", "school", "学校", "teacher", "老师",
                "student", "学生", "question", "问题", "answer", "答案", "china", "中国", "love", "爱"};
        for (int i = 0; i < pairs.length; i += 2) {
            EN_ZH.put(pairs[i], pairs[i + 1]);
            ZH_EN.put(pairs[i + 1], pairs[i]);
        }
    }

    private Translate() {
    }

    static void routes() {
        Server.route("/api/trans/vip/translate", Translate::baidu);
    }

    static boolean supported(String language) {
        return language.equals("zh") || language.equals("cht") || language.equals("en") || language.equals("auto");
    }

    /** Translates text; from may be "auto". Languages other than zh/cht/en are refused. */
    static String text(String text, String from, String to) {
        if (!supported(from) || !supported(to) || to.equals("auto")) {
            throw new Http.Failure(58001, "INVALID_TO_PARAM");
        }
        boolean chinese = from.equals("auto") ? text.codePoints().anyMatch(c -> c >= 0x4e00 && c <= 0x9fff) : !from.equals("en");
        if (chinese == !to.equals("en")) {
            return text;
        }
        if (!chinese) {
            Matcher m = WORD.matcher(text);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String zh = EN_ZH.get(m.group().toLowerCase());
                m.appendReplacement(out, Matcher.quoteReplacement(zh != null ? zh : m.group()));
            }
            return m.appendTail(out).toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            String match = null;
            for (String zh : ZH_EN.keySet()) {
                if (text.startsWith(zh, i) && (match == null || zh.length() > match.length())) {
                    match = zh;
                }
            }
            if (match == null) {
                out.append(text.charAt(i++));
            } else {
                if (out.length() > 0 && Character.isLetter(out.charAt(out.length() - 1))) {
                    out.append(' ');
                }
                out.append(ZH_EN.get(match));
                i += match.length();
            }
        }
        return out.toString();
    }

    /** Baidu's answer: one trans_result entry per line of q, or error_code and error_msg. */
    private static Object baidu(Http.Request r) {
        String q = r.param("q");
        String from = r.param("from");
        String to = r.param("to");
        if (q == null || q.isEmpty() || from == null || from.isEmpty() || to == null || to.isEmpty()
                || r.param("appid") == null || r.param("salt") == null) {
            return obj("error_code", "54000", "error_msg", "PARAM_FROM_TO_OR_Q_IS_EMPTY");
        }
        // Only the form of sign is checked here, as 32 lowercase hex digits, and any such value
        // passes; the real Baidu service rejects a sign that does not match the request and the
        // app's secret key.
        if (r.param("sign") == null || !r.param("sign").matches("[0-9a-f]{32}")) {
            return obj("error_code", "54001", "error_msg", "INVALID_SIGN");
        }
        List<Object> results = new ArrayList<>();
        try {
            for (String line : q.split("\n")) {
                results.add(obj("src", line, "dst", text(line, from, to)));
            }
        } catch (Http.Failure failure) {
            return obj("error_code", "58001", "error_msg", failure.getMessage());
        }
        String detected = from.equals("auto") ? (q.codePoints().anyMatch(c -> c >= 0x4e00 && c <= 0x9fff) ? "zh" : "en") : from;
        return obj("from", detected, "to", to, "trans_result", results);
    }
}
