// Stand-in endpoints of UploadAPIService (APIClient base URL); image recognition is a plain stand-in that picks from what the server holds.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /v2/diagnosis/images takes a multipart upload: the image part and the description parts
 * (DiagnosisImageUploadRequestMapper's keys). Each upload is kept in the table "diagnosis_images"
 * under a new server id. The stand-in recognition answers from the table "crop_pathogens" (crop
 * key to the list of pathogen ids the server holds for that crop): the image bytes' hash picks the
 * crop and the detected pathogen; the other pathogens of that crop follow as less likely ones.
 * With nothing held for any crop the answer is an image issue "UNKNOWN_DISEASE".
 */
final class UploadApi implements StandInServer.Endpoints {

    static final String IMAGES = "diagnosis_images";
    static final String CROP_PATHOGENS = "crop_pathogens";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/v2/diagnosis/images", request -> {
            Map<String, byte[]> parts = parts(request);
            byte[] image = null;
            Map<String, String> description = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (part.getKey().equals("image")) {
                    image = part.getValue();
                } else {
                    description.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                }
            }
            if (image == null || image.length == 0) {
                return StandInServer.Reply.json(400, Map.of("errors", List.of(
                        Map.of("message", "no image", "location", List.of("image")))));
            }
            String serverId = server.store.newId();
            Map<String, Object> upload = new LinkedHashMap<>(description);
            upload.put("image_size", image.length);
            upload.put("etag", request.header("If-None-Match"));
            server.store.table(IMAGES).put(serverId, upload);

            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("image_id", serverId);
            answer.put("errors", List.of());
            answer.put("plantix_trace_id", "standin-" + serverId);
            Map<String, Object> cropPathogens = server.store.table(CROP_PATHOGENS);
            List<String> crops;
            synchronized (cropPathogens) {
                crops = new ArrayList<>(cropPathogens.keySet());
            }
            crops.removeIf(crop -> pathogens(cropPathogens.get(crop)).isEmpty());
            Map<String, Object> feedback = new LinkedHashMap<>();
            if (crops.isEmpty()) {
                feedback.put("issue", "UNKNOWN_DISEASE");
                answer.put("diagnoses_detected", false);
                answer.put("crops", List.of());
                answer.put("image_feedback", feedback);
                answer.put("predicted_diagnoses", List.of());
                return StandInServer.Reply.json(200, answer);
            }
            int hash = Math.abs(Arrays.hashCode(image));
            String crop = crops.get(hash % crops.size());
            List<Number> held = pathogens(cropPathogens.get(crop));
            int detected = hash % held.size();
            List<Map<String, Object>> predicted = new ArrayList<>();
            for (int i = 0; i < held.size(); i++) {
                int index = (detected + i) % held.size();
                predicted.add(Map.of("pathogen_id", held.get(index).intValue(), "probability", 1.0 / (i + 2)));
            }
            answer.put("diagnoses_detected", true);
            answer.put("crops", List.of(crop));
            answer.put("image_feedback", feedback);
            answer.put("predicted_diagnoses", predicted);
            upload.put("crop", crop);
            upload.put("pathogen_id", held.get(detected).intValue());
            return StandInServer.Reply.json(200, answer);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Number> pathogens(Object held) {
        return held instanceof List ? (List<Number>) held : List.of();
    }

    /** The multipart parts by their form-data name. */
    private static Map<String, byte[]> parts(StandInServer.Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
