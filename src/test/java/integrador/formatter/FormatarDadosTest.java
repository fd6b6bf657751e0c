/*
 * Fixes the conversions between ERP and Bitrix24 formats. These are the order number split into
 * prefix and number, the category taken from the prefix, NF-e number padding, dates and hours as
 * integers or doubles, and the REST method names with their filter.
 */
package integrador.formatter;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class FormatarDadosTest {

    @Test
    public void numeroDoPedidoSeparaPrefixoENumero() throws Exception {
        // The first digit is the prefix and the rest is the number. "6012345" gives prefix 6 and
        // "012345", which keeps its zeros when formatted and becomes 12345 as an Integer.
        assertEquals("6.012345", FormatarDados.getNumPedidoFormatado("6012345"));
        assertEquals(Integer.valueOf(6), FormatarDados.getPrefDoc("6012345"));
        assertEquals(Integer.valueOf(12345), FormatarDados.getNumPed("6012345"));
    }

    @Test
    public void categoriaOitoSoParaPrefixoSeis() {
        // Only prefix 6 gives category "8"; prefixes 5 and 9 both give "0".
        assertEquals("8", FormatarDados.getCategoria("6.018314"));
        assertEquals("0", FormatarDados.getCategoria("5.012494"));
        assertEquals("0", FormatarDados.getCategoria("9.000001"));
    }

    @Test
    public void numeroDaNfeTemSeisDigitos() {
        // Zero-padded to at least six digits; longer numbers are not cut.
        assertEquals("000123", FormatarDados.getNumNfeFormatado(123L));
        assertEquals("1234567", FormatarDados.getNumNfeFormatado(1234567L));
    }

    @Test
    public void datasEHorasNosFormatosDoBancoEDoBitrix() throws Exception {
        Date data = new SimpleDateFormat("yyyyMMdd HH:mm").parse("20261218 14:05");
        // Dates are stored as yyyyMMdd integers, and hours as doubles whose decimals are the
        // minutes: 14:05 becomes 14.05.
        assertEquals(Integer.valueOf(20261218), FormatarDados.getDataFormatadaInteger(data));
        assertEquals("18/12/2026", FormatarDados.getDataFormatadaString(20261218));
        assertEquals("14:05", FormatarDados.getHoraFormatada(data));
        assertEquals(Double.valueOf(14.05), FormatarDados.getHoraFormatadaDouble(data));
    }

    @Test
    public void filtrosDasChamadasDoBitrix() {
        // The filter is written into the method path as filter[field]=value.
        assertEquals("crm.deal.list?filter[UF_PED]=6.012345", FormatarDados.getFiltroPedido("UF_PED", "6.012345"));
        assertEquals("crm.deal.update", FormatarDados.getFiltroUpdate());
    }
}
