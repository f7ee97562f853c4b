/*
 * Plays whole matches end to end: three players, each with its own window, connect to the Servidor
 * stub running inside the test JVM, and the test drives them by filling fields and clicking
 * buttons on the Swing thread. Moves pass through server and socket threads, so each check after
 * an action polls with esperar instead of asserting at once. The server starts once per class,
 * while each test builds fresh players and closes them afterwards.
 */
package View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.ufsc.inf.leobr.servidor.Servidor;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// Três jogadores, cada um com a sua tela, contra o servidor substituto.
public class PartidaTest {

    /**
     * Slot i holds the player at match position i + 1, since the server orders a match by
     * connection order; null slots are skipped on teardown.
     */
    protected AtorJogador[] atores = new AtorJogador[3];

    @BeforeClass
    public static void iniciaServidor() throws Exception {
        // Servidor.main blocks forever in accept, so it runs on its own daemon thread, which does
        // not keep the JVM alive after the tests.
        Thread servidor = new Thread(() -> {
            try {
                Servidor.main(new String[0]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        servidor.setDaemon(true);
        servidor.start();
        // The server is ready once a socket can connect to its port; try-with-resources closes
        // this probe at once.
        esperar(() -> {
            try (Socket s = new Socket("localhost", Servidor.PORTA)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    @After
    public void desconecta() throws Exception {
        for (AtorJogador a : atores) {
            if (a != null) {
                a.desconectar();
                a.tela.dispose();
            }
        }
        // Lets the server notice the closed sockets and drop them from its waiting list; a stale
        // connection left there would be taken into the next test's match ahead of the new
        // players.
        Thread.sleep(300);
    }

    @Test
    public void conectaEIniciaAPartida() throws Exception {
        iniciar();
        for (AtorJogador a : atores) {
            assertEquals("Ana: 0", a.tela.placar[0].getText());
            assertEquals("Bia: 0", a.tela.placar[1].getText());
            assertEquals("Caio: 0", a.tela.placar[2].getText());
        }
        // Ana, at position 1, leads the first round and may type the word; Bia may only send a
        // definition.
        assertTrue(atores[0].tela.campoPalavra.isEditable() && atores[0].tela.botaoEnviar.isEnabled());
        assertFalse(atores[1].tela.campoPalavra.isEditable());
        assertTrue(atores[1].tela.botaoEnviar.isEnabled());
    }

    @Test
    public void jogaUmaRodada() throws Exception {
        iniciar();
        // Ana votes for Bia's "ave" (Bia +1), Bia for the correct "felino" (Ana -1) and Caio for
        // his own "peixe" (Caio +1), giving -1, 1 and 1 on every screen.
        rodada("ave", "felino", "peixe");
        for (AtorJogador a : atores) {
            esperar(() -> a.tela.placar[0].getText().equals("Ana: -1")
                    && a.tela.placar[1].getText().equals("Bia: 1")
                    && a.tela.placar[2].getText().equals("Caio: 1"));
        }
        // After the third vote the lead moves to position 2 and the turn goes with it.
        esperar(() -> atores[1].getJogador().getEhLider() && !atores[0].getJogador().getEhLider());
        assertTrue(atores[1].tela.campoPalavra.isEditable() && atores[1].tela.botaoEnviar.isEnabled());
        assertFalse(atores[2].tela.campoPalavra.isEditable());
        assertTrue(atores[1].verificaVez());
    }

    @Test
    public void recusaJogadasInvalidas() throws Exception {
        conectar(0, "Ana");
        conectar(1, "Bia");
        // With only two players waiting, the server refuses a three-player match.
        clicar(atores[0].tela.botaoIniciar);
        esperar(() -> viu(0, "Partida não iniciada"));
        conectar(2, "Caio");
        clicar(atores[0].tela.botaoIniciar);
        esperarInicio();
        definir(1, null, "ave");
        assertTrue(viu(1, "Não é a sua vez."));
        // Ana has the turn but an empty definition; the send button stays enabled because the
        // check returns before the controls are disabled.
        definir(0, "gato", "");
        assertTrue(viu(0, "Preencha a palavra e a definição."));
        assertTrue(atores[0].tela.botaoEnviar.isEnabled());
    }

    @Test
    public void terminaQuandoAlguemChegaATresPontos() throws Exception {
        iniciar();
        // Ana's and Caio's votes give Bia 2 points and her vote for her own text a third, reaching
        // the winning score of 3.
        rodada("ave", "ave", "ave");
        for (int i = 0; i < 3; i++) {
            int j = i;
            esperar(() -> viu(j, "Bia foi o vencedor!!") && viu(j, "Desconectado."));
        }
    }

    protected void iniciar() throws Exception {
        conectar(0, "Ana");
        conectar(1, "Bia");
        conectar(2, "Caio");
        clicar(atores[0].tela.botaoIniciar);
        esperarInicio();
    }

    // Ana lidera; cada jogador define na sua vez e depois vota no texto dado.
    protected void rodada(String... votos) throws Exception {
        definir(0, "gato", "felino");
        // Each definer waits until its own player reports the turn; an earlier click would be
        // refused with "Não é a sua vez.".
        esperar(atores[1]::verificaVez);
        definir(1, null, "ave");
        esperar(atores[2]::verificaVez);
        definir(2, null, "peixe");
        for (int i = 0; i < 3; i++) {
            int j = i;
            // A vote needs the turn and all three definitions listed; j copies i because lambdas
            // capture only effectively final locals.
            esperar(() -> atores[j].verificaVez() && atores[j].tela.definicoes.size() == 3);
            // A text missing from the list selects nothing, and the vote would then be refused.
            SwingUtilities.invokeAndWait(() -> atores[j].tela.listaDefinicoes.setSelectedValue(votos[j], false));
            clicar(atores[i].tela.botaoVotar);
        }
    }

    protected void conectar(int i, String nome) throws Exception {
        atores[i] = new AtorJogador();
        escrever(atores[i].tela.campoNome, nome);
        clicar(atores[i].tela.botaoConectar);
    }

    protected void esperarInicio() throws Exception {
        for (int i = 0; i < 3; i++) {
            int j = i;
            esperar(() -> viu(j, "Partida iniciada"));
        }
    }

    protected void definir(int i, String palavra, String definicao) throws Exception {
        if (palavra != null) {
            escrever(atores[i].tela.campoPalavra, palavra);
        }
        escrever(atores[i].tela.campoDefinicao, definicao);
        clicar(atores[i].tela.botaoEnviar);
    }

    protected boolean viu(int i, String mensagem) {
        return atores[i].tela.mensagens.getText().contains(mensagem);
    }

    protected static void clicar(AbstractButton botao) throws Exception {
        // invokeAndWait returns only after the button's listener, including any send it makes, has
        // finished on the Swing thread.
        SwingUtilities.invokeAndWait(botao::doClick);
    }

    protected static void escrever(JTextComponent campo, String texto) throws Exception {
        SwingUtilities.invokeAndWait(() -> campo.setText(texto));
    }

    // Espera até 10 s pela condição e um pouco mais, para a thread da rede terminar o que faz.
    protected static void esperar(BooleanSupplier condicao) throws Exception {
        // Polls every 50 ms for at most 200 tries, about 10 s; the condition is checked once more
        // so a timeout fails the assert.
        for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condicao.getAsBoolean());
        Thread.sleep(100);
    }
}
