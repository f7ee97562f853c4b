package Model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Caio repeats Bia's text on purpose, so one vote for "ave" must credit both writers.
 */
public class RegrasTest {

    @Test
    public void definicoesVotosVezELider() {
        Jogador lider = new Jogador("Ana");
        lider.setEhLider(true);
        Jogador bia = new Jogador("Bia");
        Jogador caio = new Jogador("Caio");
        Quadro quadro = new Quadro();
        quadro.setPalavra("gato");
        quadro.setDefinicao("felino", lider);
        quadro.setDefinicao("ave", bia);
        quadro.setDefinicao("ave", caio);
        // Só a definição do líder é a correta.
        for (Definicao d : quadro.getListaDefinicoes()) {
            assertEquals(d.getJogadorRedator() == lider, d.isDefinicaoCorreta());
        }
        // Textos iguais pontuam os dois redatores; o voto na correta tira um ponto do líder.
        quadro.recebeVoto("ave");
        quadro.recebeVoto("felino");
        assertEquals(-1, lider.getPontuacao());
        assertEquals(1, bia.getPontuacao());
        assertEquals(1, caio.getPontuacao());

        // The turn starts at position 1: two moves reach 3 and a third wraps back to 1.
        quadro.addVez();
        quadro.addVez();
        assertEquals(3, quadro.getPosicaoDaVez());
        quadro.addVez();
        assertEquals(1, quadro.getPosicaoDaVez());
        // A vez passa ao novo líder, de 1 a 3 e de volta a 1.
        quadro.addLider();
        assertEquals(2, quadro.getPosicaoDoLider());
        assertEquals(2, quadro.getPosicaoDaVez());
        // From leader 2, two more moves go to 3 and then back to 1, and the turn follows each
        // time.
        quadro.addLider();
        quadro.addLider();
        assertEquals(1, quadro.getPosicaoDoLider());
        assertEquals(1, quadro.getPosicaoDaVez());
    }
}
