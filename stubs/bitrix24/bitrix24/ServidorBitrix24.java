/*
 * Stand-in for Bitrix24's REST webhook: a small HTTPS server on localhost that keeps deals in
 * memory, read at its start from a JSON file (an array of deals: ID, TITLE, CATEGORY_ID, COMMENTS
 * and field codes). It answers the calls the integrator makes at URL_BITRIX + TOKEN_BITRIX + "/" +
 * method:
 * - GET crm.deal.list?filter[FIELD]=VALUE: {"result":[deals whose FIELD equals VALUE],"total":n}
 * - POST crm.deal.update with {"ID","CATEGORY_ID","COMMENTS","Fields":{code: value}}: sets them on
 *   the deal with that ID, {"result":true}; {"result":false} for an ID it doesn't hold.
 * Another token gets HTTP 401. Each call, and each deal as it changes, is printed.
 * Its certificate for localhost is made by keytool in the key store file when the file is missing;
 * the integrator's JVM trusts it with -Djavax.net.ssl.trustStore=FILE
 * -Djavax.net.ssl.trustStorePassword=bitrix24.
 *
 * Usage: java bitrix24.ServidorBitrix24 PORT TOKEN DEALS.json [KEYSTORE]
 */
package bitrix24;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ServidorBitrix24 {

    public static final String SENHA_CHAVES = "bitrix24";

    private final String token;
    private final Map<String, JSONObject> negocios = new LinkedHashMap<>();
    private HttpsServer servidor;

    public ServidorBitrix24(String token, File arquivoNegocios) throws Exception {
        this.token = token;
        try (InputStreamReader leitor = new InputStreamReader(new FileInputStream(arquivoNegocios), StandardCharsets.UTF_8)) {
            for (Object negocio : (JSONArray) JSONValue.parseWithException(leitor)) {
                negocios.put(String.valueOf(((JSONObject) negocio).get("ID")), (JSONObject) negocio);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ServidorBitrix24 servidor = new ServidorBitrix24(args[1], new File(args[2]));
        int porta = servidor.iniciar(Integer.parseInt(args[0]), new File(args.length > 3 ? args[3] : "bitrix24-localhost.p12"));
        System.out.println("Bitrix24 (stand-in) em https://localhost:" + porta + "/rest/1/" + args[1] + "/ com " + servidor.negocios.size() + " negócios");
    }

    /** Starts the server on the port (0 takes a free one) and gives the port it listens on. */
    public int iniciar(int porta, File chaves) throws Exception {
        if (!chaves.exists()) {
            int saida = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", chaves.getPath(), "-storepass", SENHA_CHAVES).inheritIO().start().waitFor();
            if (saida != 0) {
                throw new IOException("keytool terminou com " + saida);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream entrada = new FileInputStream(chaves)) {
            keyStore.load(entrada, SENHA_CHAVES.toCharArray());
        }
        KeyManagerFactory chavesServidor = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        chavesServidor.init(keyStore, SENHA_CHAVES.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(chavesServidor.getKeyManagers(), null, null);

        servidor = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servidor.createContext("/", this::atender);
        servidor.start();
        return servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
    }

    public synchronized JSONObject negocio(String id) {
        return negocios.get(id);
    }

    private synchronized void atender(HttpExchange troca) throws IOException {
        String[] caminho = troca.getRequestURI().getPath().split("/");
        String metodo = caminho[caminho.length - 1];
        System.out.println("Bitrix24 (stand-in): " + troca.getRequestMethod() + " " + troca.getRequestURI());
        if (caminho.length < 2 || !token.equals(caminho[caminho.length - 2])) {
            responder(troca, 401, "{\"error\":\"INVALID_CREDENTIALS\"}");
        } else if (metodo.equals("crm.deal.list")) {
            responder(troca, 200, listar(troca.getRequestURI().getRawQuery()).toJSONString());
        } else if (metodo.equals("crm.deal.update") && troca.getRequestMethod().equals("POST")) {
            responder(troca, 200, atualizar(troca.getRequestBody()).toJSONString());
        } else {
            responder(troca, 404, "{\"error\":\"ERROR_METHOD_NOT_FOUND\"}");
        }
    }

    private JSONObject listar(String consulta) throws IOException {
        JSONArray encontrados = new JSONArray();
        // Every matching deal is returned in one answer with no "next", unlike Bitrix24, which
        // pages crm.deal.list at 50 deals per call.
        for (JSONObject negocio : negocios.values()) {
            boolean atende = true;
            for (String filtro : consulta == null ? new String[0] : consulta.split("&")) {
                String[] campoValor = URLDecoder.decode(filtro, "UTF-8").split("=", 2);
                if (campoValor[0].startsWith("filter[") && campoValor.length == 2) {
                    String campo = campoValor[0].substring("filter[".length(), campoValor[0].length() - 1);
                    // Only exact equality with the value's text is supported, unlike Bitrix24
                    // filters, which also take operator prefixes such as ">=" or "!" on the field
                    // name.
                    atende &= campoValor[1].equals(String.valueOf(negocio.get(campo)));
                }
            }
            if (atende) {
                encontrados.add(negocio);
            }
        }
        JSONObject resposta = new JSONObject();
        resposta.put("result", encontrados);
        resposta.put("total", encontrados.size());
        return resposta;
    }

    private JSONObject atualizar(InputStream corpo) throws IOException {
        JSONObject pedido;
        try (InputStreamReader leitor = new InputStreamReader(corpo, StandardCharsets.UTF_8)) {
            pedido = (JSONObject) JSONValue.parseWithException(leitor);
        } catch (org.json.simple.parser.ParseException ex) {
            throw new IOException(ex);
        }
        JSONObject negocio = negocios.get(String.valueOf(pedido.get("ID")));
        JSONObject resposta = new JSONObject();
        resposta.put("result", negocio != null);
        if (negocio != null) {
            for (String campo : new String[] {"CATEGORY_ID", "COMMENTS"}) {
                if (pedido.containsKey(campo)) {
                    negocio.put(campo, pedido.get(campo));
                }
            }
            if (pedido.get("Fields") instanceof JSONObject) {
                negocio.putAll((JSONObject) pedido.get("Fields"));
            }
            System.out.println("Bitrix24 (stand-in): negócio " + negocio.toJSONString());
        }
        return resposta;
    }

    private static void responder(HttpExchange troca, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
