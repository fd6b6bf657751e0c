/*
 * Manual test harness that prints its results to standard output. The constructor builds a
 * Controle around a new FrIntegrador, then an HTTPS JSON connection using the protocol setting
 * from Controle's parameters; every helper uses these two objects. main runs only the
 * JSON-building test and the category test, then exits. The GET path has two steps: a query by
 * order number yields an ID, and that ID is then used to fetch the record. The helpers report
 * failures by printing a message and do not throw.
 */
package integrador.testes;

import integrador.FrIntegrador;
import integrador.bitrix.Request;
import integrador.connection.ConnectionJsonHttps;
import integrador.enums.EnumTipoEvento;
import integrador.formatter.FormatarDados;
import integrador.logica.Controle;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class BitrixTest {
    
    private final Controle controle;
    private final ConnectionJsonHttps connection;
    
    public static void main(String[] args){
        
        BitrixTest bitrixTest = new BitrixTest();
        bitrixTest.testesJSON();
        bitrixTest.testeCategoria();        
        
        // Ends the JVM explicitly, so threads left running by objects built in the constructor
        // cannot keep the process alive.
        System.exit(0);
    }
    
    public BitrixTest(){
        // Controle is created first because the connection reads its HTTPS protocols from
        // Controle's parameters.
        controle = new Controle(new FrIntegrador());        
        connection = new ConnectionJsonHttps(controle.getParametros().getHttpsProtocols());
    }
    
    private void testeCategoria(){
        
        String pedA = "5.012494";
        String pedB = "6.018314";
        
        String catA = FormatarDados.getCategoria(pedA);
        String catB = FormatarDados.getCategoria(pedB);
        
        System.out.println("Pedido: "+pedA+" Categoria: "+catA);
        System.out.println("Pedido: "+pedB+" Categoria: "+catB);
        
    }
    
    /**
     * The by-ID query needs the ID found for the order number, so a null ID skips the second
     * request.
     */
    private void testesGET(){
        String pedido = "4.050293";
        String id = eventoGetIdPedido(pedido);
        
        if (id != null){
            eventoGetDadosPedido(id);
        }        
    }
    
    /**
     * Returns the "ID" of the first element of the response's "result" array. It returns null,
     * after printing one shared failure message, when the response is null, the array is missing
     * or empty, or the first element is null.
     */
    private String eventoGetIdPedido(String pedido){
        
        String id = null;
        
        String urlConsulta = controle.getUrlConsultaPorPedido(pedido);
        System.out.println(urlConsulta);
        
        JSONObject jsonObjRet = connection.operacaoGetJSON(urlConsulta);
        
        boolean falha = false;
        
        if (jsonObjRet != null){
            JSONArray jsonArrayResult = (JSONArray) jsonObjRet.get("result");
        
            if (jsonArrayResult != null && !jsonArrayResult.isEmpty()){
                JSONObject jsonObjResult = (JSONObject) jsonArrayResult.get(0);
                
                if (jsonObjResult != null){
                    id = jsonObjResult.get("ID").toString();
                    System.out.println("PEDIDO: "+pedido+" - ID: "+id);
                }else{
                    falha = true;
                }                
            }else{
                falha = true;                
            }            
        }else{
            falha = true;
        }
        
        if (falha){
            System.out.println("Não foi possível obter dados do pedido "+pedido);
        }
                
        return id;
    }
    
    private void eventoGetDadosPedido(String id){
        
        String urlConsulta = controle.getUrlConsultaPorId(id);
        System.out.println(urlConsulta);
        
        JSONObject jsonObjRet = connection.operacaoGetJSON(urlConsulta);
        
        boolean falha = false;
        
        if (jsonObjRet != null){
            // In this response "result" is a single object, unlike the array returned by the
            // order-number query.
            JSONObject jsonObjResult = (JSONObject) jsonObjRet.get("result");
        
            if (jsonObjResult != null){
                String idRet = jsonObjResult.get("ID").toString();
                String title = jsonObjResult.get("TITLE").toString();
                System.out.println("ID: "+idRet);
                System.out.println("TITLE: "+title);              
            }else{
                falha = true;
            }        
        }else{
            falha = true;
        }
        
        if (falha){
            System.out.println("Não foi possível obter dados do ID "+id);
        }        
    }       
    
    private void testesJSON(){
        String json = criarJSON();
        System.out.println(json);
    }
    
    /**
     * Builds a fixed sample payload. The status text comes from the enum constant's description.
     */
    private String criarJSON(){        
        Request request = new Request(controle);
        request.setId("12287");
        request.setCategoria("0");
        request.setStatus(EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO.getDescricao());
        request.setObservacao("PEDIDO: 0000000; PRE-NOTA: 0000000; VALOR: 0,00; DATA-HORA: 00/00/0000 - 11:11");        
        // Removes every backslash from the serialized text. json-simple writes "/" as "\/", so the
        // observation's "00/00/0000" would otherwise appear as "00\/00\/0000".
        String json = request.getJSON().toJSONString().replace("\\", "");
        return json;
    }
    
    private void testesPOST(){
        
        String json = criarJSON();
        
        String urlUpdate = controle.getUrlUpdate();
        JSONObject jsonObjRet = connection.operacaoPostJSON(urlUpdate, json);
        
        if (jsonObjRet != null){            
            System.out.println(jsonObjRet.toJSONString());
            
            String res = jsonObjRet.get("result").toString();
            // Counts as success only when the string form of "result" is exactly "true".
            boolean result = res.equals("true");
            System.out.println("RESULTADO: "+result);
            
        }
    }
}
