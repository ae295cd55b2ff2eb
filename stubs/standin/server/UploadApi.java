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
 * crop and the most likely pathogen; the other pathogens of that crop follow as less likely ones
 * (the i-th of n weighs 1/i, shares of 1 in all). The most likely one counts as detected when its
 * share is at least one half; below that (four or more pathogens held for the crop) the answer names
 * the crop only, with the pathogens as candidates. A crop that the table "crop_groups" (group key to
 * the list of crop keys that look alike) holds in a group of two or more cannot be told apart: the
 * answer names the group's crops, with no pathogen. With nothing held for any crop the answer is an
 * image issue "UNKNOWN_DISEASE".
 */
final class UploadApi implements StandInServer.Endpoints {

    static final String IMAGES = "diagnosis_images";
    static final String CROP_PATHOGENS = "crop_pathogens";
    static final String CROP_GROUPS = "crop_groups";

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
            List<String> group = group(server.store.table(CROP_GROUPS), crop);
            answer.put("image_feedback", feedback);
            upload.put("crop", crop);
            if (group.size() > 1) {
                answer.put("diagnoses_detected", false);
                answer.put("crops", group);
                answer.put("predicted_diagnoses", List.of());
                upload.put("crop_group", group);
                return StandInServer.Reply.json(200, answer);
            }
            List<Number> held = pathogens(cropPathogens.get(crop));
            int detected = hash % held.size();
            double weights = 0;
            for (int i = 1; i <= held.size(); i++) {
                weights += 1.0 / i;
            }
            List<Map<String, Object>> predicted = new ArrayList<>();
            for (int i = 0; i < held.size(); i++) {
                int index = (detected + i) % held.size();
                predicted.add(Map.of("pathogen_id", held.get(index).intValue(), "probability", 1.0 / (i + 1) / weights));
            }
            boolean isDetected = 1.0 / weights >= 0.5;
            answer.put("diagnoses_detected", isDetected);
            answer.put("crops", List.of(crop));
            answer.put("predicted_diagnoses", predicted);
            if (isDetected) {
                upload.put("pathogen_id", held.get(detected).intValue());
            }
            return StandInServer.Reply.json(200, answer);
        });
    }

    /** The crops of the held group that {@code crop} is in, in the held order; empty when it is in none. */
    @SuppressWarnings("unchecked")
    private static List<String> group(Map<String, Object> groups, String crop) {
        synchronized (groups) {
            for (Object group : groups.values()) {
                if (group instanceof List && ((List<Object>) group).contains(crop)) {
                    return new ArrayList<>((List<String>) group);
                }
            }
        }
        return List.of();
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
