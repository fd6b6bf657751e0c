package integrador.formatter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe para formatar os dados no formato desejado
 * 
 */
public class FormatarDados
{
    /**
     * Factor used by multiplicaConvMon.
     */
    private static final Integer VALOR_CONVERSAO = 1000;

    public FormatarDados()
    {
    }

    //Data e Hora para Log
    public static String getDataHoraAtualFormatada()
    {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return df.format(new Date());
    }

    //Data formatada dd/MM/yyyy
    public static String getDataFormatada(Date data)
    {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        return df.format(data);
    }

    //Data formatada no formato Inteiro
    public static Integer getDataFormatadaInteger(Date data)
    {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        return Integer.valueOf(df.format(data));
    }

    //Data Inteira (yyyyMMdd) formatada como dd/MM/yyyy
    public static String getDataFormatadaString(Integer data) throws ParseException
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
        // instead of throwing. A null Integer throws NullPointerException.
        Date date = simpleDateFormat.parse(data.toString());
        return getDataFormatada(date);
    }

    //Hora formatada HH:mm
    public static String getHoraFormatada(Date data)
    {
        DateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(data);
    }

    //Hora formatada no formato Double
    public static Double getHoraFormatadaDouble(Date data)
    {
        DateFormat df = new SimpleDateFormat("HH.mm");
        // Minutes become the decimal part, not a fraction of an hour. 14:05 gives 14.05, and 14:50
        // gives 14.5.
        return Double.valueOf(df.format(data));
    }

    //Filtro para fazer um crm.deal.update no Bitrix
    public static String getFiltroUpdate()
    {
        return "crm.deal.update";
    }

    //Filtro para fazer um crm.deal.list no Bitrix
    public static String getFiltroPedido(String parametro, String pedido)
    {
        return "crm.deal.list?filter[" + parametro + "]=" + pedido;
    }

    //Filtro para fazer um crm.deal.get no Bitrix
    public static String getFiltroId(String id)
    {
        return "crm.deal.get?id=" + id;
    }

    //Num Nfe formatado (6 digitos)
    public static String getNumNfeFormatado(Long numNfe)
    {
        String numNfString = String.valueOf(numNfe);
        // Pads with zeros to at least six characters and never truncates. For example, 123 becomes
        // "000123", while 1234567 stays seven digits.
        while (numNfString.length() < 6)
        {
            numNfString = "0" + numNfString;
        }
        return numNfString;
    }

    //Num do Pedido formatado X.Y
    public static String getNumPedidoFormatado(String pedido)
    {
        // Splits after the first character, so "61234" becomes "6.1234". An empty string throws
        // StringIndexOutOfBoundsException.
        return pedido.substring(0, 1) + "." + pedido.substring(1);
    }

    //Pref Doc (X antes do .)
    public static Integer getPrefDoc(String pedido) throws Exception
    {
        String numPedido = getNumPedidoFormatado(pedido);
        return Integer.parseInt(numPedido.substring(0, 1));
    }

    //Num Ped (Y depois do .)
    public static Integer getNumPed(String pedido) throws Exception
    {
        String numPedido = getNumPedidoFormatado(pedido);
        // substring(2) skips the prefix digit and the dot, so "60012" gives 12 because leading
        // zeros are lost. Non-digit text throws NumberFormatException.
        return Integer.parseInt(numPedido.substring(2));
    }

    //Multiplica Conversao de Moeda
    public static BigDecimal multiplicaConvMon(BigDecimal valor) throws Exception
    {
        // A null amount counts as zero instead of failing.
        if (valor == null)
        {
            return BigDecimal.ZERO;
        }
        // The result keeps the input's scale, so 1.25 becomes 1250.00. Multiplying by a whole
        // number adds no decimals, so HALF_UP never has to round.
        return valor.multiply(new BigDecimal(VALOR_CONVERSAO)).setScale(valor.scale(), BigDecimal.ROUND_HALF_UP);
    }

    //Categoria pelo primeiro digito do pedido ("6" -> "8", demais -> "0")
    public static String getCategoria(String numPedido)
    {
        // Only the prefix "6" maps to "8", and every other first character gives "0". An empty
        // string throws here.
        String prefixo = numPedido.substring(0, 1);
        switch (prefixo)
        {
            case "1":
                return "0";
            case "2":
                return "0";
            case "3":
                return "0";
            case "4":
                return "0";
            case "5":
                return "0";
            case "6":
                return "8";
            case "7":
                return "0";
        }
        return "0";
    }
}
