// Stand-in server (see Server): document conversions. An upload starts a job on a worker thread and
// answers its number; the app polls the job until the file is ready and downloads it. Also text to
// Word and photo to Excel (text recognised with tesseract).
package server;

import static server.Http.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Conversions {
    /** Job states as ConvertResponseListener reads them: 1 running, 2 done, 3 failed. */
    static final int RUNNING = 1;
    static final int DONE = 2;
    static final int FAILED = 3;

    static final class Job {
        volatile int status = RUNNING;
        volatile String url = "";
        volatile String pdfUrl = "";
        volatile String message = "";
    }

    private static final Map<String, Job> JOBS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    private Conversions() {
    }

    static void routes() {
        String converter = "/scanner/api/identify/pdf/converter";
        Server.route(converter + "/(pdf2excel|pdf2ppt|word2pdf|excel2pdf|ppt2pdf)/upload", Conversions::upload);
        Server.route(converter + "/getConvertStatus", r -> {
            Job job = job(r);
            return Http.ok(obj("status", job.status, "fileStorageUrl", job.url, "message", job.message));
        });
        Server.route(converter + "/ti/uploadAndConverter/pdf/2/word", Conversions::uploadToWord);
        Server.route(converter + "/ti/getConvertStatus", r -> {
            Job job = job(r);
            String state = job.status == DONE ? "JS_Complete" : job.status == FAILED ? "JS_Failed" : "JS_Processing";
            return Http.ok(obj("State", state, "url", job.url, "pdfUrl", job.pdfUrl,
                    "reason", job.status == FAILED ? "转换失败" : "", "message", job.message));
        });
        Server.route("/scanner/api/convert/base64Text2Docx", Conversions::textToDocx);
        Server.route("/scanner/api/identify/text/excel", r -> {
            Accounts.require(r);
            return Http.ok(Store.url(r, Office.xls(table(r.file().bytes)), "table.xls"));
        });
        Server.route("/scanner/api/identify/text/excel-ti", r -> {
            Accounts.require(r);
            List<List<String>> rows = table(r.file().bytes);
            return Http.ok(obj("url", Store.url(r, Office.xls(rows), "table.xls"),
                    "json", obj("result", obj("sheet", "Sheet1", "rows", rows))));
        });
    }

    private static Job job(Http.Request r) {
        Job job = JOBS.get(r.require("fileNo"));
        if (job == null) {
            throw new Http.Failure(404, "no conversion " + r.param("fileNo"));
        }
        return job;
    }

    /** Runs work on a worker thread; the job fails with the work's message, or "转换失败". */
    private static String start(Job job, Work work) {
        String fileNo = String.valueOf(NEXT.incrementAndGet());
        JOBS.put(fileNo, job);
        Server.WORKERS.execute(() -> {
            try {
                work.run();
                job.status = DONE;
            } catch (Http.Failure failure) {
                job.message = failure.getMessage();
                job.status = FAILED;
            } catch (Throwable t) {
                job.message = "转换失败";
                job.status = FAILED;
            }
        });
        return fileNo;
    }

    private interface Work {
        void run() throws Exception;
    }

    private static Object upload(Http.Request r) {
        Accounts.require(r);
        Http.Upload file = r.file();
        String kind = r.match.group(1);
        String base = file.fileName.replaceAll("\\.[^.]*$", "");
        Job job = new Job();
        String fileNo = start(job, () -> {
            List<List<String>> pages = Office.pages(file.bytes);
            switch (kind) {
                case "pdf2excel":
                    job.url = Store.url(r, Office.xls(rows(pages)), base + ".xls");
                    break;
                case "pdf2ppt":
                    job.url = Store.url(r, Office.ppt(pages), base + ".ppt");
                    break;
                default:
                    job.url = Store.url(r, Office.pdf(pages), base + ".pdf");
            }
        });
        return Http.ok(fileNo);
    }

    /** PDF to Word: the .docx and, for the page previews, a PDF of the same text. */
    private static Object uploadToWord(Http.Request r) {
        Accounts.require(r);
        Http.Upload file = r.file();
        Job job = new Job();
        String fileNo = start(job, () -> {
            List<List<String>> pages = Office.pages(file.bytes);
            job.url = Store.url(r, Office.docx(pages), "document.docx");
            job.pdfUrl = Store.url(r, Office.pdf(pages), "document.pdf");
        });
        return Http.ok(fileNo);
    }

    /** The text arrives base64-encoded; the answer is the URL of a .docx holding it. */
    private static Object textToDocx(Http.Request r) throws Exception {
        Accounts.require(r);
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(r.require("text")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Http.Failure(400, "text is not base64");
        }
        List<String> lines = Arrays.asList(text.split("\r?\n", -1));
        return Http.ok(Store.url(r, Office.docx(Collections.singletonList(lines)), "text.docx"));
    }

    /** The pages' lines as table rows, a blank row between pages. */
    private static List<List<String>> rows(List<List<String>> pages) {
        List<List<String>> rows = new ArrayList<>();
        for (List<String> page : pages) {
            if (!rows.isEmpty()) {
                rows.add(Collections.singletonList(""));
            }
            for (String line : page) {
                rows.add(Office.cells(line));
            }
        }
        return rows;
    }

    /** A photographed table: each recognised line is a row, wide gaps split the cells. */
    private static List<List<String>> table(byte[] image) {
        List<List<String>> rows = new ArrayList<>();
        for (Ocr.Line line : Ocr.lines(image, Ocr.LANGS)) {
            rows.add(Office.cells(line.text));
        }
        if (rows.isEmpty()) {
            throw new Http.Failure(400, "图片中未识别到文字");
        }
        return rows;
    }
}
