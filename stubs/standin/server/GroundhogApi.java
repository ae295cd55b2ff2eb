// Stand-in endpoints of GroundhogAPIService (the survey service on the app's API host): the diagnosis surveys held by the server.
package standin.server;

import java.util.List;
import java.util.Map;

/**
 * Table "diagnosis_surveys": language ISO code to the list of surveys in the service's JSON shape
 * (id, text, questions with id, text, type and options). GET /v1/diagnosis-surveys?language=xx
 * answers {"surveys": [...]} with the surveys held for that language, an empty list when none.
 */
final class GroundhogApi implements StandInServer.Endpoints {

    static final String SURVEYS = "diagnosis_surveys";

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/v1/diagnosis-surveys", request -> {
            String language = request.query("language");
            if (language == null || language.isEmpty()) {
                return StandInServer.Reply.error(400, "diagnosis surveys need a \"language\"");
            }
            Object surveys = server.store.table(SURVEYS).getOrDefault(language, List.of());
            return StandInServer.Reply.json(200, Map.of("surveys", surveys));
        });
    }
}
