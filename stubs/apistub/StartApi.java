// Part of the API stand-in (see ApiServer): what the app asks for while it starts.
//   GET checkVersion/android -> VersionData {versionName,url,forceUpdate,updateContent}
//   GET advert/demand | advert/service | advert/activity | advert/launch ?deviceToken -> BannerData
// The online version comes from system properties, read on every request:
//   apistub.version.name     versionName (default "1.0", the app's own, so no update is offered)
//   apistub.version.url      url of the apk (default "")
//   apistub.version.content  updateContent (default "")
//   apistub.version.force    forceUpdate, 1 = forced (default 0)
// The banner lists start empty; Store.addAdvert(place, ...) adds one.
package apistub;

import com.google.gson.JsonObject;

import java.util.List;

class StartApi {

    static void register(final ApiServer s) {
        final Store store = s.store();

        s.api("GET", "checkVersion/android", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                JsonObject data = new JsonObject();
                data.addProperty("versionName", System.getProperty("apistub.version.name", "1.0"));
                data.addProperty("url", System.getProperty("apistub.version.url", ""));
                data.addProperty("forceUpdate", Integer.parseInt(System.getProperty("apistub.version.force", "0")));
                data.addProperty("updateContent", System.getProperty("apistub.version.content", ""));
                return data;
            }
        });

        for (final String place : store.adverts.keySet()) {
            s.api("GET", "advert/" + place, new ApiServer.Handler() {
                @Override
                public Object handle(Req req) {
                    List<Store.Advert> list = store.adverts.get(place);
                    JsonObject data = new JsonObject();
                    data.addProperty("total", list.size());
                    data.add("advertEntities", s.gson().toJsonTree(list));
                    return data;
                }
            });
        }
    }
}
